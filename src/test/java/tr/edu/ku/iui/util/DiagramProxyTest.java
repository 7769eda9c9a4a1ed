package tr.edu.ku.iui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tr.edu.ku.iui.SketchFiles;

/**
 * Checks how DiagramProxy loads diagram sketches together with their labeldiagram.txt, saves and
 * reloads them, numbers unknown label names, and fragments a sketch passed in directly. Diagrams
 * are found by LoadAllDiagrams and then read by loadReally, which takes the symbol names and the
 * fragmentation settings.
 */
public class DiagramProxyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void diagramsLoadAndSaveWithTheirLabels() throws Exception {
        String[] symbols = {"box", "triangle"};
        File dir = tmp.newFolder("in");
        // A square and a triangle moved 100 to the right, drawn as two strokes in one diagram.
        SketchFiles.write(new File(dir, "diagram.xml"), SketchFiles.BOX, SketchFiles.shift(SketchFiles.TRIANGLE, 100, 1));
        FileWriter out = new FileWriter(new File(dir, "labeldiagram.txt"));
        // Each line holds a length and a symbol name; each name maps to its index in the symbols
        // array.
        out.write("4 triangle\n3 box\n");
        out.close();

        List<DiagramProxy> diagrams = DiagramProxy.LoadAllDiagrams(dir.getPath() + "/");
        assertEquals(1, diagrams.size());
        diagrams.get(0).loadReally(symbols, SketchFiles.settings());
        // Labels and lengths follow the order of labeldiagram.txt, not the stroke order: triangle
        // (1) comes first, then box (0).
        assertEquals(Arrays.asList(1, 0), diagrams.get(0).getLabels());
        assertEquals(Arrays.asList(4, 3), diagrams.get(0).getLengths());
        // The square fragments into 4 pieces and the triangle into 3.
        assertEquals(7, diagrams.get(0).getFragmented().size());

        String saved = tmp.newFolder("out").getPath() + "/";
        // After saving under a new name and loading again, the labels, the lengths and both
        // strokes must still be there.
        diagrams.get(0).SaveToFile(saved, "copy", symbols);
        List<DiagramProxy> reloaded = DiagramProxy.LoadAllDiagrams(saved);
        assertEquals(1, reloaded.size());
        reloaded.get(0).loadReally(symbols, SketchFiles.settings());
        assertEquals(Arrays.asList(1, 0), reloaded.get(0).getLabels());
        assertEquals(Arrays.asList(4, 3), reloaded.get(0).getLengths());
        assertEquals(2, reloaded.get(0).getDiagram().getNumStrokes());

        // A folder that does not exist gives an empty list rather than an error.
        assertTrue(DiagramProxy.LoadAllDiagrams(new File(dir, "missing").getPath() + "/").isEmpty());
    }

    @Test
    public void unknownLabelNameGetsTheIndexAfterTheSymbols() throws Exception {
        File dir = tmp.newFolder("in");
        SketchFiles.write(new File(dir, "diagram.xml"), SketchFiles.BOX);
        FileWriter out = new FileWriter(new File(dir, "labeldiagram.txt"));
        out.write("4 star\n");
        out.close();

        DiagramProxy diagram = DiagramProxy.LoadAllDiagrams(dir.getPath() + "/").get(0);
        diagram.loadReally(new String[] {"box", "triangle"}, SketchFiles.settings());
        // star is not among the two symbols, so it gets index 2, the count of symbols.
        assertEquals(Arrays.asList(2), diagram.getLabels());
    }

    @Test
    public void diagramFromAHeldSketchIsFragmented() {
        DiagramProxy diagram = new DiagramProxy(SketchFiles.sketch(SketchFiles.BOX), Arrays.asList(0), Arrays.asList(4),
            SketchFiles.settings());
        // When built from a sketch it is given, the square is fragmented into its 4 sides at once,
        // with no loadReally call.
        assertEquals(4, diagram.getFragmented().size());
    }
}
