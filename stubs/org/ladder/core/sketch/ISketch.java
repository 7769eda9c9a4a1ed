package org.ladder.core.sketch;

import java.util.List;

/**
 * Stand-in for the LADDER library's sketch interface: only the members this project calls.
 */
public interface ISketch {

    public List<Stroke> getStrokes();

    public int getNumStrokes();

    /**
     * All points of all strokes, in stroke order.
     */
    public List<Point> getPoints();
}
