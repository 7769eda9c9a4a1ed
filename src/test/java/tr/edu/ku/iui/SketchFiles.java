/*
 * Builds sketches from flat coordinate arrays and writes them, with a lengthmargins.txt file, into
 * folder trees that the feature tests then load. sketch turns each array into one stroke, and
 * write saves that sketch as XML after creating its folders. twoSymbols lays out a two-class set
 * of box and triangle files and returns the folder path with a trailing slash, the form Data and
 * Extractor are given.
 */
package tr.edu.ku.iui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.ladder.core.sketch.Point;
import org.ladder.core.sketch.Sketch;
import org.ladder.core.sketch.Stroke;
import org.ladder.io.DOMOutput;

import uk.ac.cam.ra313.fragmentation.SettingsFrag;
import uk.ac.cam.ra313.fragmentation.costs.FragmentationCostMax;
import uk.ac.cam.ra313.fragmentation.costs.PointCostDistance;
import uk.ac.cam.ra313.fragmentation.primitives.IPrimitiveFactory;
import uk.ac.cam.ra313.fragmentation.primitives.LineFactory;

/**
 * Writes small sketch data sets for the tests. A stroke is given as x0, y0, x1, y1, ...
 */
public class SketchFiles {

    /**
     * A closed 40 by 40 square with five points, the last repeating the first, so it has four
     * sides.
     */
    public static final double[] BOX = {0, 0, 40, 0, 40, 40, 0, 40, 0, 0};

    /**
     * A closed triangle with a base of 60 and its apex at (30, 50), given as four points for three
     * sides.
     */
    public static final double[] TRIANGLE = {0, 0, 60, 0, 30, 50, 0, 0};

    /**
     * Fragmentation settings shared by every test that loads or fragments sketches; only a line
     * factory is offered.
     */
    public static SettingsFrag settings() {
        return new SettingsFrag(3, false, 6, 8, Arrays.<IPrimitiveFactory> asList(new LineFactory()), new double[]{1},
            new FragmentationCostMax(new PointCostDistance()));
    }

    public static Sketch sketch(double[]... strokes) {
        Sketch sketch = new Sketch();
        // One clock runs across all strokes, so every point of the sketch gets a distinct,
        // increasing time.
        long time = 0;
        for (double[] xy : strokes) {
            Stroke stroke = new Stroke();
            // Reads x, y pairs; an array of odd length fails with an index error at its last
            // element.
            for (int i = 0; i < xy.length; i += 2) {
                stroke.addPoint(new Point(xy[i], xy[i + 1], time++));
            }
            sketch.addStroke(stroke);
        }
        return sketch;
    }

    public static void write(File file, double[]... strokes) throws IOException {
        // Creates any missing folders, so that paths such as triangle/s2.xml can be written into
        // an empty directory.
        file.getParentFile().mkdirs();
        new DOMOutput().toFile(sketch(strokes), file);
    }

    /**
     * Writes the two numbers as the first and second line of lengthmargins.txt, replacing any
     * earlier file.
     */
    public static void writeMargins(File dir, int max, int min) throws IOException {
        FileWriter out = new FileWriter(new File(dir, "lengthmargins.txt"));
        out.write(max + "\n" + min + "\n");
        out.close();
    }

    /**
     * Two symbols, "box" (label 0) and "triangle" (label 1), with s1.xml and s2.xml each; the
     * second example of each is drawn at another place and size.
     */
    public static String twoSymbols(File dir) throws IOException {
        // Files are created triangle before box and s2 before s1, so tests that expect box first
        // and s1 first are checking name order rather than creation order.
        write(new File(dir, "triangle/s2.xml"), shift(TRIANGLE, 10, 2));
        write(new File(dir, "triangle/s1.xml"), TRIANGLE);
        write(new File(dir, "box/s2.xml"), shift(BOX, 5, 1.5));
        write(new File(dir, "box/s1.xml"), BOX);
        writeMargins(dir, 0, 1000);
        return dir.getPath() + "/";
    }

    /**
     * Scales each coordinate and then adds d; for example shift(TRIANGLE, 10, 2) moves the apex
     * (30, 50) to (70, 110).
     */
    public static double[] shift(double[] xy, double d, double scale) {
        double[] result = new double[xy.length];
        for (int i = 0; i < xy.length; i++) {
            result[i] = xy[i] * scale + d;
        }
        return result;
    }
}
