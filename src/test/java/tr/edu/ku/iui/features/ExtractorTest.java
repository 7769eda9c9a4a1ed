package tr.edu.ku.iui.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tr.edu.ku.iui.SketchFiles;
import tr.edu.ku.iui.idm.IDMParameters;
import tr.edu.ku.iui.shapecontext.ShapeContextParameters;
import tr.edu.ku.iui.trace.FFTFunctional;
import tr.edu.ku.iui.trace.RadonFunctional;
import tr.edu.ku.iui.trace.TraceParameters;
import tr.edu.ku.iui.util.ImageFilters;
import tr.edu.ku.iui.zernike.ZernikeImageBased;
import tr.edu.ku.iui.zernike.ZernikeParameters;

/**
 * Runs each feature extractor over small sketch sets in a temporary folder and checks the shape of
 * its output: the number of values, labels and file names, that every value is finite and that a
 * box and a triangle give different vectors. One test also writes an ARFF file for the demo data
 * set and checks its header and rows.
 */
public class ExtractorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractGivesOneZernikeFeaturePerSketchInSortedOrder() throws Exception {
        String dir = SketchFiles.twoSymbols(tmp.getRoot());

        // Order 4 gives 7 values per sketch. Features come sorted by symbol folder and then by
        // file name: box (0) before triangle (1), and s1 before s2.
        List<Feature> features = Extractor.extract(dir, new ZernikeParameters(4), ".xml");

        assertEquals(4, features.size());
        int[] labels = {0, 0, 1, 1};
        String[] names = {"s1.xml", "s2.xml", "s1.xml", "s2.xml"};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], features.get(i).getLabel());
            assertEquals(names[i], features.get(i).getFilename());
            assertEquals(7, features.get(i).getFeatureData().length);
        }
    }

    @Test
    public void writeArffOnTheDemoDataSet() throws Exception {
        Path source = Paths.get("examples/COAD/subset");
        Path copy = tmp.newFolder("subset").toPath();
        // The test works on a copy, because loading can rewrite sketch files and
        // lengthmargins.txt, as DataTest shows. Files.walk lists each folder before its contents,
        // so copying a folder creates it, empty, before its files are copied into it.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!p.equals(source)) {
                    Files.copy(p, copy.resolve(source.relativize(p).toString()));
                }
            }
        }
        File arff = new File(tmp.getRoot(), "coad_zernike.arff");

        Extractor.writeArff(arff.getPath(), copy.toString(), new ZernikeParameters(12), ".xml");

        List<String> lines = Files.readAllLines(arff.toPath());
        // One relation line, 47 attribute lines, the class line and one more header line, followed
        // by nine data rows.
        assertEquals(1 + 47 + 2 + 9, lines.size());
        assertEquals("@ATTRIBUTE numAttr47 NUMERIC", lines.get(47));
        assertEquals("@ATTRIBUTE class {0, 1, 2}", lines.get(48));
        for (int row = 0; row < 9; row++) {
            // Each row holds the 47 values and then the class; rows come three per class, so row /
            // 3 is the expected label.
            String[] fields = lines.get(50 + row).split(",");
            assertEquals(48, fields.length);
            assertEquals(String.valueOf(row / 3), fields[47]);
        }
    }

    /**
     * Extracts features of the two-symbol set, checks their count and that box and triangle
     * differ.
     */
    private static List<Feature> extractAndCompare(String dir, Parameters params, int nFeatures) throws Exception {
        List<Feature> features = Extractor.extract(dir, params, ".xml");
        assertEquals(4, features.size());
        for (Feature f : features) {
            assertEquals(nFeatures, f.getFeatureData().length);
            for (double d : f.getFeatureData()) {
                assertTrue(Double.isFinite(d));
            }
        }
        // Features 0 and 2 are the s1 files of box and triangle.
        assertFalse(Arrays.equals(features.get(0).getFeatureData(), features.get(2).getFeatureData()));
        return features;
    }

    @Test
    public void idmGivesFiveOrientationImages() throws Exception {
        extractAndCompare(SketchFiles.twoSymbols(tmp.getRoot()), new IDMParameters(5, 1.0, 50), 720);
    }

    @Test
    public void shapeContextGivesCornerAndCentreHistograms() throws Exception {
        // Two histograms of 5 radius bins by 12 angle bins give 120 values; the sum check rules
        // out an all-zero vector for the box.
        List<Feature> features = extractAndCompare(SketchFiles.twoSymbols(tmp.getRoot()),
            new ShapeContextParameters(100, 12, 5), 2 * 5 * 12);
        assertTrue(ImageFilters.sum(features.get(0).getFeatureData()) > 0);
    }

    @Test
    public void traceGivesOneValuePerBin() throws Exception {
        // With a bin count of 20, each sketch gives 20 values, one per bin.
        extractAndCompare(SketchFiles.twoSymbols(tmp.getRoot()),
            new TraceParameters(8, 20, new RadonFunctional(), new FFTFunctional(), 1.0, 5), 20);
    }

    @Test
    public void zernikeImageBasedGivesItsMoments() throws Exception {
        Data data = new Data(SketchFiles.twoSymbols(tmp.getRoot()), SketchFiles.settings());
        // The extractor is built directly on loaded Data here, instead of going through
        // Extractor.extract.
        data.loadAllData(".xml");
        ZernikeImageBased zernike = new ZernikeImageBased(data, new ZernikeParameters(4));

        List<Feature> features = zernike.getFeatures();

        assertEquals(4, features.size());
        // No fixed count is asserted; the vector length only has to match what the extractor
        // reports.
        assertEquals(zernike.getNFeatures(), features.get(0).getFeatureData().length);
        assertFalse(Arrays.equals(features.get(0).getFeatureData(), features.get(2).getFeatureData()));
    }
}
