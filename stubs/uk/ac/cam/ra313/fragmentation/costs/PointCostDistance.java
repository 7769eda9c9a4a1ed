package uk.ac.cam.ra313.fragmentation.costs;

/**
 * Stand-in for the fragmentation library's point-to-primitive distance cost.
 */
public class PointCostDistance {

    public PointCostDistance() {
    }
}
