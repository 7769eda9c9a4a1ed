/*
 * Reduces a series, or one row or column of an image indexed [row][col], to one number.
 */
package tr.edu.ku.iui.trace;

public interface ITraceFunctional {
	public double calculate(double[] s);

	public double calculateRow(double image[][], int row, int width, int height);

	public double calculateCol(double image[][], int col, int width, int height);

	public String getShortName();
}
