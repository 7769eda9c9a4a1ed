package uk.ac.cam.ra313.fragmentation;

import java.util.List;

import uk.ac.cam.ra313.fragmentation.costs.FragmentationCostMax;
import uk.ac.cam.ra313.fragmentation.primitives.IPrimitiveFactory;

/**
 * Stand-in for the fragmentation library's settings. It keeps what it is given; Fragment reads
 * only the maximum line thickness.
 */
public class SettingsFrag {

    private int rdpPointDensity;
    private boolean forceLines;
    private double maxLineThickness;
    private double minEllipseChordRatio;
    private List<IPrimitiveFactory> primitiveFactories;
    private double[] weights;
    private FragmentationCostMax fragmentCost;

    /**
     * @param rdpPointDensity RDP point density
     * @param forceLines force lines
     * @param maxLineThickness maximum line thickness
     * @param minEllipseChordRatio minimum L_ellipse/L_chord ratio
     * @param primitiveFactories primitive factories
     * @param weights weights of the primitives, in the order of the factories
     * @param fragmentCost fragment cost
     */
    public SettingsFrag(int rdpPointDensity, boolean forceLines, double maxLineThickness, double minEllipseChordRatio,
        List<IPrimitiveFactory> primitiveFactories, double[] weights, FragmentationCostMax fragmentCost) {
        this.rdpPointDensity = rdpPointDensity;
        this.forceLines = forceLines;
        this.maxLineThickness = maxLineThickness;
        this.minEllipseChordRatio = minEllipseChordRatio;
        this.primitiveFactories = primitiveFactories;
        this.weights = weights;
        this.fragmentCost = fragmentCost;
    }

    public double getMaxLineThickness() {
        return maxLineThickness;
    }
}
