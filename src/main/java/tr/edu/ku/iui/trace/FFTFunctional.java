/*
 * Finds the strongest component of a series' discrete Fourier spectrum and returns its magnitude.
 * Rows are passed straight to calculate, and columns are copied out first.
 */
package tr.edu.ku.iui.trace;

import edu.emory.mathcs.jtransforms.fft.DoubleFFT_1D;

// discrete Fourier
public class FFTFunctional implements ITraceFunctional {

	public FFTFunctional() {
	}

	@Override
	public double calculate(double[] series) {
		if (series.length == 0)
			return 0;

		int nLength = series.length;
		double maxMag = 0;
		// realForwardFull needs room for n complex outputs, so the buffer is twice the series
		// length, with the samples in its first half.
		double[] dData = new double[nLength * 2];

		for (int i = 0; i < nLength; i++) {
			dData[i] = series[i];
		}

		DoubleFFT_1D fft1D = new DoubleFFT_1D(nLength);
		fft1D.realForwardFull(dData);

		// find the strongest frequency component
		for (int i = 0; i < nLength; i++) {
			// Squared magnitude of bin i from its interleaved real and imaginary parts. Bin 0 is
			// included, so [1,1,1,1] yields 4.
			double dMag = (dData[2 * i] * dData[2 * i] + dData[2 * i + 1] * dData[2 * i + 1]);
			if (dMag > maxMag) {
				maxMag = dMag;
			}
		}
		return Math.sqrt(maxMag);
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
		return "Fft";
	}

	@Override
	public String getShortName() {
		return "fft";
	}
}
