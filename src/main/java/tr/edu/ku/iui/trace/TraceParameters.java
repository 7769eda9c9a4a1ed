package tr.edu.ku.iui.trace;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.features.Parameters;

/**
 * These settings are read once when Trace is constructed. Trace copies the numbers and the
 * functional references, so setters called after create do not reach an existing Trace.
 */
public class TraceParameters extends Parameters {

	private int angleCount;
	private int binCount;
	private ITraceFunctional functional1;
	private ITraceFunctional functional2;
	private double sigma;
	private int kernelSize;

	public TraceParameters(int angleCount, int binCount, ITraceFunctional functional1, ITraceFunctional functional2,
			double sigma, int kernelSize) {
		this.angleCount = angleCount;
		this.binCount = binCount;
		this.functional1 = functional1;
		this.functional2 = functional2;
		this.sigma = sigma;
		this.kernelSize = kernelSize;
	}

	/**
	 * @return the angleCount
	 */
	public int getAngleCount() {
		return angleCount;
	}

	/**
	 * @param angleCount the angleCount to set
	 */
	public void setAngleCount(int angleCount) {
		this.angleCount = angleCount;
	}

	/**
	 * @return the binCount
	 */
	public int getBinCount() {
		return binCount;
	}

	/**
	 * @param binCount the binCount to set
	 */
	public void setBinCount(int binCount) {
		this.binCount = binCount;
	}

	/**
	 * @return the functional1
	 */
	public ITraceFunctional getFunctional1() {
		return functional1;
	}

	/**
	 * @param functional1 the functional1 to set
	 */
	public void setFunctional1(ITraceFunctional functional1) {
		this.functional1 = functional1;
	}

	/**
	 * @return the functional2
	 */
	public ITraceFunctional getFunctional2() {
		return functional2;
	}

	/**
	 * @param functional2 the functional2 to set
	 */
	public void setFunctional2(ITraceFunctional functional2) {
		this.functional2 = functional2;
	}

	/**
	 * @return the sigma
	 */
	public double getSigma() {
		return sigma;
	}

	/**
	 * @param sigma the sigma to set
	 */
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}

	/**
	 * @return the kernelSize
	 */
	public int getKernelSize() {
		return kernelSize;
	}

	/**
	 * @param kernelSize the kernelSize to set
	 */
	public void setKernelSize(int kernelSize) {
		this.kernelSize = kernelSize;
	}

	@Override
	public boolean isOK() {
		// No range checks are made here; for example, a kernelSize or binCount of 0 is accepted.
		return true;
	}

	@Override
	public AFeatureObtainer create(Data d) {
		// Each call builds a new Trace from the current values of this object.
		return new Trace(d, this);
	}

}
