package uk.ac.cam.ra313.fragmentation.primitives;

/**
 * Stand-in for the fragmentation library's primitive factory type.
 */
public interface IPrimitiveFactory {
}
