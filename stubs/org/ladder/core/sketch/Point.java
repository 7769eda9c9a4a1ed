package org.ladder.core.sketch;

/**
 * Stand-in for the LADDER library's point: a position with the time it was drawn.
 */
public class Point implements IPoint {

    private double x;
    private double y;
    private long time;

    public Point() {
    }

    public Point(double x, double y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public long getTime() {
        return time;
    }

    /**
     * Euclidean distance to the given point.
     */
    public double distance(Point p) {
        return Math.sqrt((x - p.x) * (x - p.x) + (y - p.y) * (y - p.y));
    }
}
