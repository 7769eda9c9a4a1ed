package tr.edu.ku.iui.features;

import java.util.ArrayList;
import java.util.List;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * Abstract class for obtaining features from a specified dataset. 
 */
public abstract class AFeatureObtainer {

    private Data data;

    /**
     * Creates a features object, with the given data
     * 
     * @param aData The data for features need to be obtained
     */
    public AFeatureObtainer(Data aData) {
        data = aData;
    }

    public void writeFeaturesToFile() {
        getFeatures();

        System.out.println("DEBUG");

    }

    /**
     * Gets the features for each example with its label.
     * 
     * @return A list of features for each example with its label.
     */
    public List<Feature> getFeatures() {
        List<Feature> result = new ArrayList<Feature>();
        int nSymbols = data.getNSymbols();

        // Order is symbol-major, then example. Label i is the symbol's index in Data's sorted
        // directory list, so labels stay the same across runs. Data must be loaded first.
        for (int i = 0; i < nSymbols; i++) {
            int nExamples = data.getNExamples(i);

            for (int j = 0; j < nExamples; j++) {
                List<Primitive> primitives = data.getExample(i, j);
                // getExample returns a fresh list, so subclasses may reorder or trim it without
                // touching the stored sequence.
                double[] feats = getFeatures(primitives);
                String exampleName = data.getExampleName(i, j);
                // The example name comes from the same sorted list as index j, so the two always
                // match.
                result.add(new Feature(feats, i, j, exampleName));
            }
        }

        return result;
    }

    /**
     * Gets the features found in the given primitives list.
     * @param primitives The given primitive list.
     * @return The features of the given primitives. 
     */
    protected abstract double[] getFeatures(List<Primitive> primitives);


    /**
     * Gets the number of features.
     * 
     * @return The number of features.
     */
    protected abstract int getNFeatures();

}
