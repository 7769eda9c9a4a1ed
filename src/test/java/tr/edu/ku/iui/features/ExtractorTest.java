package tr.edu.ku.iui.features;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tr.edu.ku.iui.SketchFiles;
import tr.edu.ku.iui.zernike.ZernikeParameters;

public class ExtractorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractGivesOneZernikeFeaturePerSketchInSortedOrder() throws Exception {
        String dir = SketchFiles.twoSymbols(tmp.getRoot());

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
    public void writeArrfOnTheDemoDataSet() throws Exception {
        Path source = Paths.get("examples/COAD/subset");
        Path copy = tmp.newFolder("subset").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!p.equals(source)) {
                    Files.copy(p, copy.resolve(source.relativize(p).toString()));
                }
            }
        }
        File arff = new File(tmp.getRoot(), "coad_zernike.arff");

        Extractor.writeArrf(arff.getPath(), copy.toString(), new ZernikeParameters(12), ".xml");

        List<String> lines = Files.readAllLines(arff.toPath());
        assertEquals(1 + 47 + 2 + 9, lines.size());
        assertEquals("@ATTRIBUTE numAttr47 NUMERIC", lines.get(47));
        assertEquals("@ATTRIBUTE class {0, 1, 2}", lines.get(48));
        for (int row = 0; row < 9; row++) {
            String[] fields = lines.get(50 + row).split(",");
            assertEquals(48, fields.length);
            assertEquals(String.valueOf(row / 3), fields[47]);
        }
    }
}
