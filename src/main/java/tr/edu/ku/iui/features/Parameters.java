package tr.edu.ku.iui.features;

public abstract class Parameters {
    /**
     * Constructing any subclass throws IllegalArgumentException whenever isOK returns false.
     */
    public Parameters() {
        if (!isOK()) {
            throw new IllegalArgumentException();
        }

    }

    public abstract boolean isOK();

    public abstract AFeatureObtainer create(Data data);

}
