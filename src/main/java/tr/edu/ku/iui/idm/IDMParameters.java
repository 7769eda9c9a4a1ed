/*
 * Holds the Gaussian kernel size, sigma and resample interval for the IDM feature obtainer, and
 * builds one through create. IDM copies all three values in its constructor, so setter calls after
 * create leave an existing instance unchanged.
 */
package tr.edu.ku.iui.idm;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.features.Parameters;

public class IDMParameters extends Parameters {
	private int kernelsize;
	private double sigma;
	private int resampleInterval;

	public IDMParameters(int kernelsize, double sigma, int resampleInterval) {
		this.kernelsize = kernelsize;
		this.sigma = sigma;
		this.resampleInterval = resampleInterval;
	}

	public int getKernelsize() {
		return kernelsize;
	}

	public void setKernelsize(int kernelsize) {
		this.kernelsize = kernelsize;
	}

	public double getSigma() {
		return sigma;
	}

	public void setSigma(double sigma) {
		this.sigma = sigma;
	}

	public int getResampleInterval() {
		return resampleInterval;
	}

	public void setResampleInterval(int resampleInterval) {
		this.resampleInterval = resampleInterval;
	}

	/**
	 * No range check is made, so every combination of values is accepted.
	 */
	@Override
	public boolean isOK() {
		return true;
	}

	@Override
	public AFeatureObtainer create(Data data) {
		return new IDM(data, this);
	}

}
