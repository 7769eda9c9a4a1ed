package uk.ac.cam.ra313.fragmentation;

import java.util.ArrayList;
import java.util.List;

import org.ladder.core.sketch.IPoint;
import org.ladder.core.sketch.Stroke;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * Stand-in for the fragmentation library. Each stroke is split at its corners, recursively at the
 * point farthest from the chord while that distance is more than the maximum line thickness, and
 * each piece becomes one primitive; neighbouring pieces share their corner point.
 */
public class Fragment {

    public static List<Primitive> doFragmentation(List<Stroke> strokes, SettingsFrag settings) {
        List<Primitive> primitives = new ArrayList<Primitive>();
        for (Stroke stroke : strokes) {
            List<IPoint> points = new ArrayList<IPoint>();
            for (int i = 0; i < stroke.getNumPoints(); i++) {
                points.add(stroke.getPoint(i));
            }
            if (!points.isEmpty()) {
                split(points, 0, points.size() - 1, settings.getMaxLineThickness(), primitives);
            }
        }
        return primitives;
    }

    private static void split(List<IPoint> points, int first, int last, double maxThickness, List<Primitive> primitives) {
        int corner = -1;
        double maxDist = maxThickness;
        for (int i = first + 1; i < last; i++) {
            double dist = distanceToChord(points.get(i), points.get(first), points.get(last));
            if (dist > maxDist) {
                maxDist = dist;
                corner = i;
            }
        }
        if (corner < 0) {
            primitives.add(new Primitive(new ArrayList<IPoint>(points.subList(first, last + 1))));
        } else {
            split(points, first, corner, maxThickness, primitives);
            split(points, corner, last, maxThickness, primitives);
        }
    }

    /**
     * Distance from p to the line through a and b, or to a when the two ends coincide.
     */
    private static double distanceToChord(IPoint p, IPoint a, IPoint b) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double length = Math.sqrt(dx * dx + dy * dy);
        if (length == 0) {
            return Math.sqrt((p.getX() - a.getX()) * (p.getX() - a.getX()) + (p.getY() - a.getY()) * (p.getY() - a.getY()));
        }
        return Math.abs(dx * (p.getY() - a.getY()) - dy * (p.getX() - a.getX())) / length;
    }
}
