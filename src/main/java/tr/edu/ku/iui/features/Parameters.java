package tr.edu.ku.iui.features;

public abstract class Parameters {
    /**
     * Constructing any subclass throws IllegalArgumentException whenever isOK returns false. This
     * call runs before the subclass has set its fields, so a subclass whose check reads them
     * repeats it at the end of its own constructor.
     */
    public Parameters() {
        if (!isOK()) {
            throw new IllegalArgumentException();
        }

    }

    public abstract boolean isOK();

    public abstract AFeatureObtainer create(Data data);

}
