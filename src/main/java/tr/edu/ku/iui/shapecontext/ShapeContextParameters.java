/*
 * Holds the maximum radius and the bin counts for ShapeContext, which copies them in its
 * constructor, and builds one through create.
 */
package tr.edu.ku.iui.shapecontext;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.features.Parameters;

public class ShapeContextParameters extends Parameters {
	private double maxRadius;
	private int numBinsTheta;
	private int numBinsR;

	public ShapeContextParameters(double maxRadius, int numBinsTheta, int numBinsR) {
		this.maxRadius = maxRadius;
		this.numBinsTheta = numBinsTheta;
		this.numBinsR = numBinsR;
		if (!isOK())
			throw new IllegalArgumentException();
	}

	public double getMaxRadius() {
		return maxRadius;
	}

	public void setMaxRadius(double maxRadius) {
		this.maxRadius = maxRadius;
	}

	public int getNumBinsTheta() {
		return numBinsTheta;
	}

	public void setNumBinsTheta(int numBinsTheta) {
		this.numBinsTheta = numBinsTheta;
	}

	public int getNumBinsR() {
		return numBinsR;
	}

	public void setNumBinsR(int numBinsR) {
		this.numBinsR = numBinsR;
	}

	/**
	 * ShapeContext cuts the angle bins into 90-degree quarters, one per corner; with 8 bins, the
	 * range 270 to 360 maps to bins 6 and 7, so a count divisible by 4 gives equal quarters.
	 */
	@Override
	public boolean isOK() {
		if ((this.numBinsTheta % 4) == 0)
			return true;
		return false;
	}

	@Override
	public AFeatureObtainer create(Data data) {
		return new ShapeContext(data, this);
	}

}
