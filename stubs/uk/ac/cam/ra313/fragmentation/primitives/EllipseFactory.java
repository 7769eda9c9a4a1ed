package uk.ac.cam.ra313.fragmentation.primitives;

/**
 * Stand-in for the fragmentation library's ellipse factory. It keeps its angle argument.
 */
public class EllipseFactory implements IPrimitiveFactory {

    private double angle;

    public EllipseFactory(double angle) {
        this.angle = angle;
    }
}
