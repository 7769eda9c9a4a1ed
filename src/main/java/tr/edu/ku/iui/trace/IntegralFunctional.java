/*
 * Raises each sample's absolute value to p, sums the results, then raises the sum to q. With p = 2
 * and q = 0.5 this is the Euclidean norm, so [3,-4] gives 5.
 */
package tr.edu.ku.iui.trace;

public class IntegralFunctional implements ITraceFunctional {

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

	public IntegralFunctional(double p, double q) {
		this._p = p;
		this._q = q;
	}

	@Override
	public double calculate(double[] s) {
		double integral = 0.0;
		for (int i = 0; i < s.length; i++) {
			// Math.pow(0, 0) is 1, so with p = 0 every sample, including zeros, adds 1.
			integral += Math.pow(Math.abs(s[i]), _p);
		}
		// An empty series raises 0 to q. This gives 0 for positive q, 1 when q is 0, and Infinity
		// for negative q.
		return Math.pow(integral, _q);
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
		return "Integral" + "p" + _p + "q" + _q;
	}

	@Override
	public String getShortName() {
		return "int";
	}

}
