/*
 * Weights each Fourier magnitude by its bin index and raises it to p. It sums these terms and
 * raises the total to q, giving one tunable spectral number per series, row or column.
 */
package tr.edu.ku.iui.trace;

import edu.emory.mathcs.jtransforms.fft.DoubleFFT_1D;

public class FourierFunctional implements ITraceFunctional {

	/**
	 * Coefficients and formula of this functional:
	 * 	<br>
	 * (sum(|m(f)|^p) )^q
	 *	<br>
	 * p = 0.0; // free
	 * q = 0.0; // free
	 */
	double _p = 0.0;
	double _q = 0.0;

	public FourierFunctional(double p, double q) {
		this._p = p;
		this._q = q;
	}

	@Override
	public double calculate(double[] series) {
		if (series.length == 0)
			return 0;
		
		int nLength = series.length;
		// realForwardFull writes n interleaved complex values, so the buffer holds 2n doubles,
		// with the input in its first half.
		double[] dData = new double[2 * nLength];

		for (int i = 0; i < nLength; i++) {
			dData[i] = series[i];
		}

		DoubleFFT_1D fft1D = new DoubleFFT_1D(nLength);
		fft1D.realForwardFull(dData);

		double dSum = 0;
		for (int i = 0; i < nLength; i++) {
			// The bin index scales the magnitude and nLength / 2 is integer division. For
			// [1,0,0,0] every |X| is 1, giving 0, 0.5, 1 and 1.5. With p = q = 1 the result is 3.
			double dMag = i * Math.sqrt(dData[2 * i] * dData[2 * i] + dData[2 * i + 1] * dData[2 * i + 1]) / (nLength / 2);
			dSum += Math.pow(dMag, _p);
		}
		return Math.pow(dSum, _q);
	}

	@Override
	public double calculateCol(double[][] image, int col, int width, int height) {
		double[] dSeries = new double[height];

		for (int y = 0; y < height; y++) {
			dSeries[y] = image[y][col];
		}

		return calculate(dSeries);
	}

	@Override
	public double calculateRow(double[][] image, int row, int width, int height) {
		return calculate(image[row]);
	}

	@Override
	public String toString() {
		// Includes p and q so differently tuned instances can be told apart. The short name does
		// not include them.
		return "Fourier" + "p" + _p + "q" + _q;
	}

	@Override
	public String getShortName() {
		return "four";
	}
}
