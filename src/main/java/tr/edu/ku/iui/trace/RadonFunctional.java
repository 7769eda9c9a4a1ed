/*
 * Reduces a series, row or column to the plain sum of its samples.
 */
package tr.edu.ku.iui.trace;

public class RadonFunctional implements ITraceFunctional {

	public RadonFunctional() {
		super();
	}

	@Override
	public double calculate(double[] s) {
		double dValue = 0;

		for (int i = 0; i < s.length; i++) {
			dValue += s[i];
		}

		return dValue;
	}

	@Override
	public double calculateRow(double[][] dImage, int nRow, int nWidth, int nHeight) {
		return calculate(dImage[nRow]);
	}

	@Override
	public double calculateCol(double[][] dImage, int nCol, int nWidth, int nHeight) {
		// Sums the column in place rather than copying it for calculate. Only the first nHeight
		// rows are read.
		double dValue = 0;

		for (int y = 0; y < nHeight; y++) {
			dValue += dImage[y][nCol];
		}

		return dValue;
	}

	@Override
	public String toString() {
		return "Radon";
	}

	@Override
	public String getShortName() {
		return "rad";
	}

}
