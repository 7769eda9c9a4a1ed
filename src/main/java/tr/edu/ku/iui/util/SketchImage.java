package tr.edu.ku.iui.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

import org.ladder.core.sketch.IPoint;

/**
 * Drawing of sketch points into images. Image arrays are indexed [y][x].
 */
public class SketchImage 
{
	public static boolean checkCoord(int nWidth, int nHeight, int x, int y)
	{
		return x >= 0 && x < nWidth && y >= 0 && y < nHeight;
	}
	
	/* Straight line with both ends included; pixels outside the image are skipped */
	public static void drawLine(double[][] dImage, int nWidth, int nHeight, int x0, int y0, int x1, int y1, double dValue)
	{
		int nSteps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
		for (int i = 0; i <= nSteps; i++)
		{
			int x = x0;
			int y = y0;
			if (nSteps > 0)
			{
				x = x0 + (int) Math.round((double) (x1 - x0) * i / nSteps);
				y = y0 + (int) Math.round((double) (y1 - y0) * i / nSteps);
			}
			if (checkCoord(nWidth, nHeight, x, y))
			{
				dImage[y][x] = dValue;
			}
		}
	}
	
	/* Points of a nWidth x nHeight picture, placed at the centre of the grid */
	public static double[][] pointsToGrid(List<IPoint> points, int nWidth, int nHeight, int nGridWidth, int nGridHeight)
	{
		return plotPoints(points, nGridWidth, nGridHeight, (nGridWidth - nWidth) / 2, (nGridHeight - nHeight) / 2);
	}
	
	/* Points counted from their smallest x and y */
	public static double[][] pointToImage(List<IPoint> points, int nWidth, int nHeight)
	{
		SketchBoundingBox bb = new SketchBoundingBox(points, points);
		return plotPoints(points, nWidth, nHeight, -bb.getMinX(), -bb.getMinY());
	}
	
	/* 1 at each point moved by the offset and rounded; points outside the image are skipped */
	private static double[][] plotPoints(List<IPoint> points, int nWidth, int nHeight, double dOffsetX, double dOffsetY)
	{
		double[][] dImage = new double[nHeight][nWidth];
		for (int i = 0; i < points.size(); i++)
		{
			int x = (int) Math.round(points.get(i).getX() + dOffsetX);
			int y = (int) Math.round(points.get(i).getY() + dOffsetY);
			if (checkCoord(nWidth, nHeight, x, y))
			{
				dImage[y][x] = 1;
			}
		}
		return dImage;
	}
	
	public static double[][] padImage(double[][] dImage, int nWidth, int nHeight, int nLeft, int nRight, int nTop, int nBottom, double dValue)
	{
		double[][] dNewImage = new double[nTop + nHeight + nBottom][nLeft + nWidth + nRight];
		for (int y = 0; y < dNewImage.length; y++)
		{
			for (int x = 0; x < dNewImage[y].length; x++)
			{
				if (y >= nTop && y < nTop + nHeight && x >= nLeft && x < nLeft + nWidth)
					dNewImage[y][x] = dImage[y - nTop][x - nLeft];
				else
					dNewImage[y][x] = dValue;
			}
		}
		return dNewImage;
	}
	
	/* Grey image, 0 black and 1 white (the other way round when inverted), clamped */
	public static BufferedImage doubleToImage(double[][] dImage, int nWidth, int nHeight, boolean bInvert)
	{
		BufferedImage bi = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < nHeight; y++)
		{
			for (int x = 0; x < nWidth; x++)
			{
				double dValue = Math.min(1.0, Math.max(0.0, dImage[y][x]));
				if (bInvert)
					dValue = 1.0 - dValue;
				int nGrey = (int) Math.round(dValue * 255);
				bi.setRGB(x, y, (nGrey << 16) | (nGrey << 8) | nGrey);
			}
		}
		return bi;
	}
	
	/* Scaled to exactly the target size; with bHigherQuality in steps of halving */
	public static BufferedImage getScaledInstance(BufferedImage img, int nTargetWidth, int nTargetHeight, Object hint, boolean bHigherQuality)
	{
		BufferedImage ret = img;
		int w = img.getWidth();
		int h = img.getHeight();
		do
		{
			w = (bHigherQuality && w / 2 > nTargetWidth) ? w / 2 : nTargetWidth;
			h = (bHigherQuality && h / 2 > nTargetHeight) ? h / 2 : nTargetHeight;
			BufferedImage tmp = new BufferedImage(w, h, img.getType());
			Graphics2D g2 = tmp.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
			g2.drawImage(ret, 0, 0, w, h, null);
			g2.dispose();
			ret = tmp;
		} while (w != nTargetWidth || h != nTargetHeight);
		return ret;
	}
}
