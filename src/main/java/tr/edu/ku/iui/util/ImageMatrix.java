/*
 * Stores a dense grid of doubles addressed as (x, y), kept internally in row-major order as
 * m_dData[y][x].
 */
package tr.edu.ku.iui.util;

public class ImageMatrix 
{
	int m_nWidth;
	int m_nHeight;
	double[][] m_dData;
	
	public ImageMatrix(int width, int height)
	{
		m_nWidth = width;
		m_nHeight = height;
		m_dData = new double[height][width];
	}
	
	public double getWidth()
	{
		return m_nWidth;
	}
	
	public double getHeight()
	{
		return m_nHeight;
	}
	
	public double get(int x, int y)
	{
		return m_dData[y][x];
	}
	
	public void set(int x, int y, double value)
	{
		m_dData[y][x] = value;
	}
	
	public double[] getRow(int nRow)
	{
		// Returns the stored row array itself, so writes to it change the matrix. getCol, by
		// contrast, returns a copy.
		return m_dData[nRow];
	}
	
	public double[] getCol(int nCol)
	{
		double[] col = new double[m_nHeight];
		for (int y = 0; y < m_nHeight; y++)
		{
			col[y] = m_dData[y][nCol];
		}
		return col;
	}
}
