package tr.edu.ku.iui.features;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ladder.core.sketch.ISketch;
import org.ladder.io.DOMInput;

import tr.edu.ku.iui.SketchFiles;
import tr.edu.ku.iui.util.Geometry;

/**
 * Checks that Data.loadAllData shrinks a sketch that reaches too far from its centroid and writes
 * it back to its file. It also checks that the load replaces lengthmargins.txt with the largest
 * and smallest example sizes, 4 and 2.
 */
public class DataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadAllDataShrinksOversizeSketchesAndRewritesMargins() throws Exception {
        File dir = tmp.getRoot();
        File big = new File(dir, "cross/big.xml");
        // A cross of two strokes whose arms reach 200 from the centroid (0, 0).
        SketchFiles.write(big, new double[]{-200, 0, -100, 0, 0, 0, 100, 0, 200, 0},
            new double[]{0, -200, 0, -100, 0, 0, 0, 100, 0, 200});
        SketchFiles.write(new File(dir, "cross/box.xml"), SketchFiles.BOX);
        // Margins of 9 are written before loading, so the last check shows that loadAllData
        // replaced them.
        SketchFiles.writeMargins(dir, 9, 9);

        Data data = new Data(dir.getPath() + "/", SketchFiles.settings());
        data.loadAllData(".xml");

        ISketch shrunk = new DOMInput().parseDocument(big);
        double centroidX = Geometry.getCentroidX(shrunk.getPoints());
        double centroidY = Geometry.getCentroidY(shrunk.getPoints());
        // The file is read again from disk, and its farthest point now lies about 100 from the
        // centroid, give or take 1.
        assertEquals(100, Geometry.getFarthestPoint(shrunk.getPoints(), centroidX, centroidY), 1);
        // big.xml sorts before box.xml; the two straight strokes of the cross give 2 examples and
        // the square gives 4.
        assertEquals(2, data.getExample(0, 0).size());
        assertEquals(4, data.getExample(0, 1).size());
        assertEquals(Arrays.asList("4", "2"), Files.readAllLines(new File(dir, "lengthmargins.txt").toPath()));
    }
}
