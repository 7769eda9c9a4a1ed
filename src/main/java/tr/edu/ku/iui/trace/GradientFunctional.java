/*
 * Measures the total variation of a series as the sum of absolute differences between neighbours.
 * For example, [1,4,2] gives 3 + 2 = 5.
 */
package tr.edu.ku.iui.trace;

public class GradientFunctional implements ITraceFunctional {

	public GradientFunctional() {
	}

	@Override
	public double calculate(double[] series) {
		int nLength = series.length;
		double dSum = 0;
		// Starting at 1 makes series of length 0 or 1 return 0 without an explicit check.
		for (int i = 1; i < nLength; i++) {
			dSum += Math.abs(series[i] - series[i - 1]);
		}
		return dSum;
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
		return "Gradient";
	}

	@Override
	public String getShortName() {
		return "grd";
	}

}
