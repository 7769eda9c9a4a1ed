package org.ladder.core.sketch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LADDER library's sketch: a list of strokes.
 */
public class Sketch implements ISketch {

    private List<Stroke> strokes = new ArrayList<Stroke>();

    public Sketch() {
    }

    public void addStroke(Stroke s) {
        strokes.add(s);
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public int getNumStrokes() {
        return strokes.size();
    }

    public List<Point> getPoints() {
        List<Point> points = new ArrayList<Point>();
        for (Stroke s : strokes) {
            for (int i = 0; i < s.getNumPoints(); i++) {
                points.add(s.getPoint(i));
            }
        }
        return points;
    }
}
