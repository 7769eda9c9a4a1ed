package uk.ac.cam.ra313.fragmentation.costs;

/**
 * Stand-in for the fragmentation library's maximum fragment cost. It keeps its point cost.
 */
public class FragmentationCostMax {

    private PointCostDistance pointCost;

    public FragmentationCostMax(PointCostDistance pointCost) {
        this.pointCost = pointCost;
    }
}
