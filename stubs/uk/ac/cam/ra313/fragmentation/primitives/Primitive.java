package uk.ac.cam.ra313.fragmentation.primitives;

import java.util.List;

import org.ladder.core.sketch.IPoint;

/**
 * Stand-in for the fragmentation library's primitive: the stroke points that one piece covers.
 */
public class Primitive {

    private List<IPoint> originalPoints;

    public Primitive(List<IPoint> originalPoints) {
        this.originalPoints = originalPoints;
    }

    public List<IPoint> getOriginalPoints() {
        return originalPoints;
    }
}
