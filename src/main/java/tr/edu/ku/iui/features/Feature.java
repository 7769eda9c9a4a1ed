package tr.edu.ku.iui.features;

/**
 * Encapsulates single example's feature data.
 * 
 */
public class Feature {

    /**
     * The array is stored and returned by reference, so changes made through getFeatureData or the
     * caller's array show up here.
     */
    private double[] featureData;
    /**
     * Used as the label: the symbol's index in Data's sorted symbol list.
     */
    private int nSymbol;
    /**
     * Index of the example within its symbol's sorted file list.
     */
    private int nExample;
    /**
     * Bare file name, without the symbol directory.
     */
    private String filename;

    /**
     * Creating a Feature object with the given label and feature data.
     * 
     * @param featureData The feature data of the single example.
     * @param nSymbol The symbol number.
     * @param nExample The example number of current symbol.
     * @param filename The file name of the example.
     */
    public Feature(double[] featureData, int nSymbol, int nExample, String filename) {
        this.featureData = featureData;
        this.nSymbol = nSymbol;
        this.nExample = nExample;
        this.filename = filename;
    }

    public int getNExample() {
        return nExample;
    }

    public void setNExample(int nExample) {
        this.nExample = nExample;
    }

    /**
     * Gets the feature data of the example.
     * 
     * @return The feature data of the example.
     */
    public double[] getFeatureData() {
        return featureData;
    }

    /**
     * Sets the feature data for this feature object.
     * 
     * @param featureData The feature data.
     */
    public void setFeatureData(double[] featureData) {
        this.featureData = featureData;
    }

    /**
     * Gets the label of the example.
     * 
     * @return The label of the example.
     */
    public int getLabel() {
        return nSymbol;
    }

    /**
     * Sets the label of the example.
     * 
     * @param label The label of the example.
     */
    public void setLabel(int label) {
        this.nSymbol = label;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

}
