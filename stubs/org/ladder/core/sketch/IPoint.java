package org.ladder.core.sketch;

/**
 * Stand-in for the LADDER library's point interface: only the members this project calls.
 */
public interface IPoint {

    public double getX();

    public double getY();
}
