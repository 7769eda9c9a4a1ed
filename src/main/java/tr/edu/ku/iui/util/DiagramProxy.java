/*
 * Holds one sketch diagram, either as just a location on disk or fully loaded with its fragmented
 * primitives and per-symbol labels. LoadAllDiagrams scans a directory for .xml files and creates
 * an unloaded proxy for each one. loadReally then parses the XML, splits the strokes into
 * primitives and reads the matching label file, and clear releases that data again. SaveToFile
 * writes the diagram and a label file in the same format that loadReally reads.
 */
package tr.edu.ku.iui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.log4j.Logger;
import org.ladder.core.sketch.ISketch;
import org.ladder.io.DOMInput;
import org.ladder.io.DOMOutput;

import uk.ac.cam.ra313.fragmentation.Fragment;
import uk.ac.cam.ra313.fragmentation.SettingsFrag;
import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

public class DiagramProxy
{
    /**
     * Joined to file names by plain string concatenation, so it has to end with a path separator.
     */
    private String          path;
    /**
     * Base name without ".xml"; the label file for it is "label" + file + ".txt" in the same
     * directory.
     */
    private String          file;
    private ISketch         diagram;
    /**
     * This field and the three below are null until the diagram is loaded or built in memory.
     * labels and lengths run in parallel, one entry per line of the label file.
     */
    private List<Primitive> fragmented;
    private List<Integer>   labels;
    private List<Integer>   lengths;

    public static List<DiagramProxy> LoadAllDiagrams (String aPath)
    {
        Logger.getLogger ("generic").debug ("DiagramProxy: LoadAllDiagrams");
        
        List<DiagramProxy> diagrams = new ArrayList<DiagramProxy> ();

        File dir = new File (aPath);
        FilenameFilter xmlFilter = (new FilenameFilter ()
        {
            public boolean accept (File dir, String name)
            {
                return name.endsWith (".xml");
            }
        });
        // File.list returns null when the path is not a readable directory; that case is treated
        // as a directory with no diagrams.
        String[] diagramList = dir.list (xmlFilter);
        if (diagramList == null)
        {
            diagramList = new String [0];
        }
        Logger.getLogger ("generic").debug ("DiagramProxy: " + diagramList.length + " diagram templates found (xml)");

        for (int diagramI = 0; diagramI < diagramList.length; diagramI++)
        {
            // Drops the four characters of ".xml" so the stored name can also build the label file
            // name.
            diagrams.add (new DiagramProxy (aPath, diagramList[diagramI].substring (0, diagramList[diagramI].length () - 4)));
        }
        
        Logger.getLogger ("generic").debug ("DiagramProxy: LoadAllDiagrams: DONE (" + diagrams.size () + " diagram proxies loaded)" );

        return diagrams;
    }

    
    /**
     * Builds a proxy from a diagram already in memory and fragments its strokes right away. path
     * and file stay unset, so this proxy is written out through SaveToFile with an explicit
     * location.
     */
    public DiagramProxy (ISketch aDiagram, List<Integer> aLabels, List<Integer> aLengths, SettingsFrag aSettingsFrag)
    {
        this.diagram = aDiagram;
        this.fragmented = Fragment.doFragmentation (diagram.getStrokes (), aSettingsFrag);
        this.labels = aLabels;
        this.lengths = aLengths;
    }

    public DiagramProxy (String aPath, String aFile)
    {
        this.path = aPath;
        this.file = aFile;
        this.diagram = null;
        this.fragmented = null;
        this.labels = null;
        this.lengths = null;
    }
    
    /**
     * Has to run before the getters return anything but null. Fragmentation needs the parsed
     * diagram, so the order of the first steps matters.
     */
    public void loadReally (String[] aSymbolList, SettingsFrag aSettingsFrag)
    {
        Logger.getLogger ("generic").debug ("DiagramProxy: LoadReally");
        
        try
        {
            Logger.getLogger ("generic").debug ("DiagramProxy: Loading " + file + ".xml");
            DOMInput dIn = new DOMInput ();
            diagram = dIn.parseDocument (new File (path + file + ".xml"));
            fragmented = Fragment.doFragmentation (diagram.getStrokes (), aSettingsFrag);
            labels = new ArrayList<Integer> ();
            lengths = new ArrayList<Integer> ();
            Logger.getLogger ("generic").debug ("DiagramProxy: Fragmented primitive count: " + fragmented.size ());

            Logger.getLogger ("generic").debug ("DiagramProxy: Loading label file label" + file + ".txt");
            Scanner in = new Scanner (new FileInputStream (path + "label" + file + ".txt"));
            int symbol;
            String label;
            // Each label line is an integer length followed by the symbol name on the rest of the
            // line. For example, "12 arrow" gives length 12 and label "arrow".
            while (in.hasNextInt ())
            {
                lengths.add (in.nextInt ());
                label = in.nextLine ().trim ();
                // Linear search for the label in aSymbolList. A label that is not in the list
                // leaves symbol at aSymbolList.length, and that value is stored.
                for (symbol = 0; symbol < aSymbolList.length; symbol++)
                {
                    if (label.compareTo (aSymbolList[symbol]) == 0)
                    {
                        break;
                    }
                }
                labels.add (symbol);
                Logger.getLogger ("generic").debug ("DiagramProxy:        Symbol added to labels    : " + label + ", Length: " + lengths.get (lengths.size () - 1));
            }
            in.close ();
            
            Logger.getLogger ("generic").debug ("DiagramProxy: LoadReally: DONE");
        }
        catch (Exception e)
        {
            // Any failure while loading, whether in the XML, the label file or a missing file,
            // prints the trace and ends the whole JVM with status -1.
            e.printStackTrace ();
            System.exit (-1);
        }
    }

    /**
     * Keeps path and file, so loadReally can be called again later to reload the same diagram.
     */
    public void clear ()
    {
        this.diagram = null;
        this.fragmented = null;
        this.labels = null;
        this.lengths = null;
    }
    
    public void SaveToFile (String aPath, String aFile, String[] aSymbolList)
    {
        try
        {
            DOMOutput dOut = new DOMOutput ();
            dOut.toFile (diagram, new File (aPath + aFile + ".xml"));
            // Writes one "length name" line per label, turning each stored index back into its
            // symbol name through aSymbolList.
            PrintWriter out = new PrintWriter (new FileWriter (aPath + "label" + aFile + ".txt"));
            for (int i = 0; i < labels.size (); i++)
            {
                out.println (lengths.get (i) + " " + aSymbolList[labels.get (i)]);
            }
            out.close ();
        }
        catch (Exception e)
        {
            e.printStackTrace ();
            // As in loadReally, any write failure ends the JVM.
            System.exit (-1);
        }
    }
    
    public ISketch getDiagram ()
    {
        return diagram;
    }

    public List<Primitive> getFragmented ()
    {
        return fragmented;
    }

    public List<Integer> getLabels ()
    {
        return labels;
    }

    public List<Integer> getLengths ()
    {
        return lengths;
    }
}
