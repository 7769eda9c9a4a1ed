package tr.edu.ku.iui.features;

import static org.junit.Assert.assertEquals;

import java.util.List;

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
}
