/*
 * Returns the amplitude of one chosen harmonic by correlating the series with a cosine and a sine
 * at that frequency. This equals a single DFT bin, computed without an FFT.
 */
package tr.edu.ku.iui.trace;

public class HarmonicFunctional implements ITraceFunctional {

	/**
	 * Harmonic function for trace. We have only amplitude spectrum, not the phase
	 * spectrum. Hence, the functional produces just the amplitude.
	 */
	private int m_nHarmonic;

	public HarmonicFunctional(int nHarmonic) {
		m_nHarmonic = nHarmonic;
	}

	@Override
	public double calculate(double[] series) {
		if (series.length == 0)
			return 0;

		int nLength = series.length;
		// The fundamental step is chosen so harmonic k completes k full cycles across the series.
		double w = 2 * Math.PI / nLength;
		double ATotal = 0;
		double BTotal = 0;
		for (int i = 0; i < series.length; i++) {
			double An = series[i] * Math.cos(m_nHarmonic * w * i);
			double Bn = series[i] * Math.sin(m_nHarmonic * w * i);

			ATotal += An;
			BTotal += Bn;
		}

		// The phase is dropped. For [1,0,-1,0] with harmonic 1, A = 2 and B = 0, so the result is
		// 2.
		return Math.sqrt(ATotal * ATotal + BTotal * BTotal);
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
		return "Harmonic" + m_nHarmonic;
	}

	@Override
	public String getShortName() {
		// Carries the harmonic number so that instances differ by name.
		return "har" + m_nHarmonic;
	}

}
