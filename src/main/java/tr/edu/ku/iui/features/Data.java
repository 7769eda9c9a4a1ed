/*
 * Loads a sketch dataset from a directory in which every entry without a '.' in its name is a
 * symbol class and the files in it that end with a given suffix are its examples. The constructor
 * lists and sorts the symbol names and reads the stored length margins from lengthmargins.txt.
 * loadAllData must run before any getter: it parses every example, rescales oversized sketches and
 * writes them back to disk, fragments strokes into primitives, and tracks the smallest and largest
 * primitive counts. The getters index by symbol, then by example, both in sorted name order.
 */
package tr.edu.ku.iui.features;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.log4j.Logger;
import org.ladder.core.sketch.ISketch;
import org.ladder.core.sketch.Point;
import org.ladder.core.sketch.Sketch;
import org.ladder.core.sketch.Stroke;
import org.ladder.io.DOMInput;
import org.ladder.io.DOMOutput;

import tr.edu.ku.iui.util.Debugger;
import tr.edu.ku.iui.util.Geometry;

import uk.ac.cam.ra313.fragmentation.Fragment;
import uk.ac.cam.ra313.fragmentation.SettingsFrag;
import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

public class Data {

    private static final long serialVersionUID = 1L;
    private String datapath;
    private SettingsFrag fragSettings;
    /**
     * Sorted symbol directory names; a symbol's position here is the integer label used everywhere
     * else.
     */
    private String[] symbolList = null;
    private int numSymbols = -1;
    /**
     * Example count per symbol, filled by loadAllData; numTotalAll is their running sum.
     */
    private int[] numAll = null;
    private int numTotalAll = -1;
    /**
     * Set once loading succeeds, so later loadAllData calls on the same instance return at once,
     * even with a different filter.
     */
    private boolean bDataLoaded = false;
    /**
     * Largest and smallest number of primitives any example fragments into; seeded from
     * lengthmargins.txt and recomputed during loading.
     */
    private int maxSymbolLength;
    private int minSymbolLength;
    /**
     * Target radius: a sketch whose farthest point lies more than 105 units from its centroid is
     * scaled so that point ends up 100 units away.
     */
    private static double maxMaxDist = 100;
    /**
     * Both lists are indexed [symbol][example] and stay aligned with m_aExampleNames, since all
     * three are appended in the same loop.
     */
    private List<List<ISketch>> sketchAll = null;
    private List<List<List<Primitive>>> sequenceAll = null;
    private List<String[]> m_aExampleNames = null;

    /**
     * Sends only a blank line to Debugger; nothing goes to the log4j logger.
     */
    private void log() {
        Debugger.println();
    }

    private void log(String message) {
        Logger.getLogger("generic").debug(message);
        Debugger.println(message);
    }

    /**
     * datapath must end with a separator, because loadAllData joins it directly to symbol and file
     * names.
     */
    public Data(final String datapath, SettingsFrag fragSettings) {

        this.datapath = datapath;
        this.fragSettings = fragSettings;
        log("Data: Loading symbol names");

        File dir = new File(datapath);

        // Only entries whose names contain no '.' are taken as symbol directories.
        FilenameFilter dirFilter = new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return !name.contains(".");
            }

        };

        // File.list gives names in no fixed order, so the sort that follows is what makes symbol
        // indices, and thus labels, repeatable across runs.
        symbolList = dir.list(dirFilter);

        numSymbols = symbolList.length;

        sortStrings(symbolList);

        sequenceAll = new ArrayList<List<List<Primitive>>>();
        sketchAll = new ArrayList<List<ISketch>>();
        numAll = new int[numSymbols];

        log("Data: " + numSymbols + " symbols found");

        try {
            // The file must hold two integers, max first, then min; only a missing file is caught,
            // so malformed contents throw from nextInt.
            Scanner in = new Scanner(new FileInputStream(datapath + "/lengthmargins.txt"));
            maxSymbolLength = in.nextInt();
            minSymbolLength = in.nextInt();
            in.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing margins file ends the whole JVM with status -1.
            System.exit(-1);
        }

        bDataLoaded = false;

    }


    /***
     * Loads all data for the symbols.
     * @param filter The filesname filter, ex: ".xml"
     */
    public void loadAllData(final String filter) {

        if (bDataLoaded) {
            return;
        }

        log("*** Data: Loading all data ***");

        sequenceAll.clear();
        sketchAll.clear();
        numTotalAll = 0;

        // reading xml files
        FilenameFilter xmlFilter = new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                // Plain suffix match that is case-sensitive: with filter ".xml", "a1.xml" passes
                // but "a1.XML" and "xml" do not.
                if (name.length() >= filter.length()
                        && filter.compareTo(name.substring(name.length() - filter.length(), name.length())) == 0) {
                    return true;
                } else {
                    return false;
                }
            }

        };

        log("Data: Loading all data: Symbols");
        Debugger.println();

        // Old margins are kept for the change check after the loop; resetting to 0 and 1000 lets
        // the first example's count replace both.
        int prevMaxSymbolLength = maxSymbolLength;
        maxSymbolLength = 0;
        int prevMinSymbolLength = minSymbolLength;
        minSymbolLength = 1000;

        // load in all the symbols with their examples
        m_aExampleNames = new ArrayList<String[]>();
        for (int symbol = 0; symbol < numSymbols; symbol++) {
            // get all the files that are in this directory of symbol
            File symbolDir = new File(datapath + symbolList[symbol]);
            // An empty list is allowed: the symbol then gets empty example lists and a count of 0.
            String[] exampleList = symbolDir.list(xmlFilter);
            sortStrings(exampleList);

            log("Data: " + exampleList.length + " examples found for symbol " + symbol);

            // keep track of the names of the loaded examples
            m_aExampleNames.add(exampleList);

            List<List<Primitive>> seq = new ArrayList<List<Primitive>>();
            List<ISketch> sk = new ArrayList<ISketch>();

            log("Data: " + exampleList.length + " example files (xml) loaded for symbol " + "\"" + symbolList[symbol] + "\" [" + symbol + "]");
            Debugger.println();

            ISketch lSk;

            try {

                for (int exampleI = 0; exampleI < exampleList.length; exampleI++) {

                    lSk = new DOMInput().parseDocument(new File(datapath + symbolList[symbol] + '/' + exampleList[exampleI]));

                    // sketches larger than the allowed radius are rescaled around the centroid and saved back
                    double centroidX = Geometry.getCentroidX(lSk.getPoints());
                    double centroidY = Geometry.getCentroidY(lSk.getPoints());
                    // Example: maxDist 200 exceeds 105, so every offset from the centroid is
                    // halved and a point 200 units right of it lands 100 units right.
                    double maxDist = Geometry.getFarthestPoint(lSk.getPoints(), centroidX, centroidY);
                    if (maxDist > maxMaxDist + 5) {
                        Sketch newSk = new Sketch();
                        for (int strokeI = 0; strokeI < lSk.getNumStrokes(); strokeI++) {
                            Stroke ls = new Stroke();
                            // The starting point sits about 566 units from the centroid, while
                            // every rescaled point lies within 100, so each stroke's first point
                            // is always kept.
                            Point prev = new Point(centroidX + 4 * maxMaxDist, centroidY + 4 * maxMaxDist, 0);
                            for (int pointI = 0; pointI < lSk.getStrokes().get(strokeI).getNumPoints(); pointI++) {
                                Point curr = new Point((lSk.getStrokes().get(strokeI).getPoint(pointI).getX() - centroidX) / maxDist * maxMaxDist + centroidX, (lSk.getStrokes().get(strokeI).getPoint(pointI).getY() - centroidY)
                                    / maxDist * maxMaxDist + centroidY, lSk.getStrokes().get(strokeI).getPoint(pointI).getTime());
                                // Drops points within 1 unit of the last kept one, thinning points
                                // that crowd together after shrinking.
                                if (curr.distance(prev) > 1) {
                                    ls.addPoint(curr);
                                    prev = curr;
                                }
                            }
                            // Strokes left with fewer than two points are dropped from the
                            // rescaled sketch.
                            if (ls.getNumPoints() >= 2) {
                                newSk.addStroke(ls);
                            }
                        }
                        lSk = newSk;
                        // Overwrites the source file, so the dataset on disk is altered by
                        // loading.
                        new DOMOutput().toFile(lSk, new File(datapath + symbolList[symbol] + '/' + exampleList[exampleI]));
                    }
                    sk.add(lSk);
                    // The primitive list's size is this example's symbol length, checked against
                    // the margins just below.
                    seq.add(Fragment.doFragmentation(lSk.getStrokes(), fragSettings)); // fragmentation

                    int symbolLength = seq.get(seq.size() - 1).size();
                    maxSymbolLength = Math.max(maxSymbolLength, symbolLength);
                    minSymbolLength = Math.min(minSymbolLength, symbolLength);
                }

                // Equals exampleList.length, because any failure ends the process before this
                // point.
                numAll[symbol] = sk.size();
                numTotalAll += numAll[symbol];

                sequenceAll.add(seq);
                sketchAll.add(sk);

                Logger.getLogger("generic").debug("Data: Symbol #" + symbol + " (" + symbolList[symbol] + ")");
                Logger.getLogger("generic").debug("Data:            All Files          : " + numAll[symbol]);
                Logger.getLogger("generic").debug("Data:            Cumulative Total   : " + numTotalAll);

            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
            }

        }

        Logger.getLogger("generic").debug("Data: Updating lengthmargins.txt");

        // The margins file is rewritten only when loading changed either bound; with no examples
        // at all they become 0 and 1000.
        if ((prevMaxSymbolLength != maxSymbolLength) || (prevMinSymbolLength != minSymbolLength)) {
            try {
                PrintWriter out = new PrintWriter(new FileWriter(datapath + "lengthmargins.txt"));
                out.println(maxSymbolLength);
                out.println(minSymbolLength);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                System.exit(-1);
            }
        }

        bDataLoaded = true;

        log("*** Data: Load all data: DONE ***");
        Debugger.println();
    }

    public int getNSymbols() {
        return numSymbols;
    }

    /**
     * Valid only after loadAllData; before that the lists are empty and get throws
     * IndexOutOfBoundsException.
     */
    public int getNExamples(int aSymbol) {
        return sequenceAll.get(aSymbol).size();
    }

    public List<Primitive> getExample(int aSymbol, int aIndex) {
        // Returns a fresh ArrayList, so callers may reorder or trim it without touching the stored
        // sequence, though the Primitive objects are shared.
        return new ArrayList<Primitive>(sequenceAll.get(aSymbol).get(aIndex));
    }

    // returns the file name of a loaded example
    public String getExampleName(int nSymbol, int nExample) {
        // Index pairs match getExample, since names and sequences were stored in the same sorted
        // order.
        return m_aExampleNames.get(nSymbol)[nExample];
    }

    // sorts the strings in place
    private static void sortStrings(String[] strings) {
        // In-place exchange sort, O(n²), ascending by String.compareTo, which is case-sensitive:
        // {"b","A","a"} becomes {"A","a","b"}.
        for (int i = 0; i < strings.length - 1; i++)
            for (int j = i + 1; j < strings.length; j++) {
                if (strings[i].compareTo(strings[j]) > 0) {
                    String temp = strings[i];
                    strings[i] = strings[j];
                    strings[j] = temp;
                }
            }
    }
}
