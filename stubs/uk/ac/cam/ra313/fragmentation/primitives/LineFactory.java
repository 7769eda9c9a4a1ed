package uk.ac.cam.ra313.fragmentation.primitives;

/**
 * Stand-in for the fragmentation library's line factory.
 */
public class LineFactory implements IPrimitiveFactory {

    public LineFactory() {
    }
}
