/*
 * Runs the whole feature pipeline. Data loads and fragments the sketches under a directory using
 * fixed fragmentation settings, the given Parameters builds a feature obtainer over that Data, and
 * the obtainer returns one Feature per example. writeArff runs the same path through extract and
 * then writes the results as ARFF, with each symbol index as the class label.
 */
package tr.edu.ku.iui.features;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.JDOMException;

import tr.edu.ku.iui.util.ArffWriter;

import uk.ac.cam.ra313.fragmentation.SettingsFrag;
import uk.ac.cam.ra313.fragmentation.costs.FragmentationCostMax;
import uk.ac.cam.ra313.fragmentation.costs.PointCostDistance;
import uk.ac.cam.ra313.fragmentation.primitives.EllipseFactory;
import uk.ac.cam.ra313.fragmentation.primitives.IPrimitiveFactory;
import uk.ac.cam.ra313.fragmentation.primitives.LineFactory;

public class Extractor {

    public static void writeArff(String arffpath, String xmldir, Parameters param, String filter) throws IOException, JDOMException {
        // add slash to end if it doesn't exist.
        if (!xmldir.endsWith("/")) {
            xmldir = xmldir + "/";
        }
        
        // extract the features
        List<Feature> featList = extract(xmldir, param, filter);

        // convert features to classes and data
        List<Integer> classes = new ArrayList<Integer>();
        List<double[]> data = new ArrayList<double[]>();
        // The classes and data lists stay parallel and in Feature order: symbols sorted by name,
        // and examples sorted within each symbol.
        for (Feature f : featList) {
            classes.add(f.getLabel());
            data.add(f.getFeatureData());
        }
        
        // output arff
        ArffWriter.write(arffpath,classes,data);
    }
    
    public static List<Feature> extract(String dir, Parameters param, String filter) throws IOException, JDOMException {
        // Each call builds a fresh Data, so every call rereads, and may rescale, the files on
        // disk.
        Data data = new Data(dir, createFragSettings());
        data.loadAllData(filter);
        return param.create(data).getFeatures();
    }

    private static SettingsFrag createFragSettings() {
        // Every Data gets identical settings; the factory list puts the line factory first and the
        // ellipse factory second.
        List<IPrimitiveFactory> primitiveFactories = createPrimitiveFactories();

        SettingsFrag settings = new SettingsFrag(3, // RDP point densities
            false, // Force lines
            6, // Maximum line thickness
            8, // Minimum L_ellipse/L_chord ratio
            primitiveFactories, // list of primitive factories
            // Weights for primitives: line <=> ellipse
            new double[]{1, 0.5}, new FragmentationCostMax(new PointCostDistance()) // maximum fragment cost
            );
        return settings;
    }

    private static List<IPrimitiveFactory> createPrimitiveFactories() {
        List<IPrimitiveFactory> primitiveFactories = new ArrayList<IPrimitiveFactory>();
        primitiveFactories.add(new LineFactory());
        primitiveFactories.add(new EllipseFactory(Math.PI * 1.8));
        return primitiveFactories;
    }
}
