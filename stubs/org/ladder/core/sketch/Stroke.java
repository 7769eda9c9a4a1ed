package org.ladder.core.sketch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LADDER library's stroke: the points of one pen stroke, in drawing order.
 */
public class Stroke {

    private List<Point> points = new ArrayList<Point>();

    public Stroke() {
    }

    public void addPoint(Point p) {
        points.add(p);
    }

    public int getNumPoints() {
        return points.size();
    }

    public Point getPoint(int i) {
        return points.get(i);
    }
}
