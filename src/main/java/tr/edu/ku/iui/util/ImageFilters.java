/*
 * Provides convolution and Gaussian mask helpers for images stored as double[row][column]. A
 * separable blur builds a 1D mask with gaussian1D and passes it to convolveFast. convolveFast
 * filters along rows with convolveAndTranspose and transposes the result, then runs the same step
 * again so the former columns are filtered and the original orientation returns. Pixels outside
 * the image add nothing, which acts like zero padding at the borders.
 */
package tr.edu.ku.iui.util;

public class ImageFilters 
{
	/* Convolve and transpose image */
	/* ============================ */
	public static double[][] convolveAndTranspose(double[][] dImage, int nWidth, int nHeight, double[] dMask, int nMaskWidth)
	{
		// Input is read as dImage[y][x], but output is written as newImage[x][y]. The result is
		// the horizontally filtered image turned on its side, sized nWidth by nHeight.
		double[][] newImage = new double[nWidth][nHeight];
		int nHalfMaskWidth = nMaskWidth / 2;

		// Convolve image with mask
		for (int y = 0; y < nHeight; y++)
		{
			for( int x = 0; x < nWidth; x++)
			{
				double dTotal = 0;
				for(int mx = 0; mx < nMaskWidth; mx++)
				{
					// The mask is centred on x. With nMaskWidth 5 the offsets run from -2 to +2.
					int posX = x + mx - nHalfMaskWidth;
					if (posX >= 0 && posX < nWidth)
					{
						dTotal += dImage[y][posX] * dMask[mx];
					}
				}
				newImage[x][y] = dTotal;
			}
		}
		return newImage;
	}
	
	public static double[][] convolveFast(double[][] dImage, int nWidth, int nHeight, double[] dMask1D, int nMaskWidth)
	{
		// The second call swaps width and height because the first result is transposed. It
		// filters the original columns and turns the image back to [y][x].
		double[][] dGaussed = convolveAndTranspose(dImage, nWidth, nHeight, dMask1D, nMaskWidth); 
		dGaussed = convolveAndTranspose(dGaussed, nHeight, nWidth, dMask1D, nMaskWidth); 
		
		return dGaussed;
	}

	@Deprecated
	public static double[][] convolveImage(double[][] dImage, int nWidth, int nHeight, double[][] dMask, int nMaskWidth, int nMaskHeight)
	{
		// Direct 2D convolution costs nMaskWidth * nMaskHeight multiplications per pixel.
		// convolveFast needs only 2 * nMaskWidth for a separable mask.
		double[][] newImage = new double[nHeight][nWidth];
		int nHalfMaskWidth = nMaskWidth / 2;
		int nHalfMaskHeight = nMaskHeight / 2;

		// Convolve image with mask
		for (int y = 0; y < nHeight; y++)
		{
			for( int x = 0; x < nWidth; x++)
			{
				double dTotal = 0;
				for (int my = 0; my < nMaskHeight; my++)
				{
					for(int mx = 0; mx < nMaskWidth; mx++)
					{
						int posX = x + mx - nHalfMaskWidth;
						int posY = y + my - nHalfMaskHeight;
						if (posX >= 0 && posY >=0 && posX < nWidth && posY < nHeight)
						{
							dTotal += dImage[posY][posX] * dMask[my][mx];
						}
					}
				}
				newImage[y][x] = dTotal;
			}
		}
		return newImage;
	}
	
	/* Gaussian mask */
	public static double[] gaussian1D(double amplitude, double sigma, int nWidth, boolean bNormalize)
	{
		double[] gauss = new double[nWidth];
		double dX, exp2;
		int nOriginX = nWidth / 2;
		for (int x = 0; x < nWidth; x++)
		{
			// The peak sits at index nWidth / 2. For nWidth 5, dX runs from -2 to 2; for an even
			// width the peak lies one right of the true middle.
			dX = x - nOriginX;
			exp2 = (dX*dX)/(2.0*sigma*sigma);
			gauss[x] = (amplitude*Math.exp(-exp2))/(sigma*Math.sqrt(2.0*Math.PI));
		}
		if (bNormalize)
		{
			// Dividing by the sum makes the weights add up to 1, so amplitude and the 1 / (sigma *
			// sqrt(2 * pi)) factor no longer matter.
			double dSum = sum(gauss);
			for (int i = 0; i < gauss.length; i++)
			{
				gauss[i] /= dSum;
			}
		}
		return gauss;
	}
	
	/* Gaussian circular mask */
	public static double[][] gaussianMaskCircular(double amplitude, double sigma, int nWidth, int nHeight, boolean bNormalize)
	{
		double[][] gauss = new double[nHeight][nWidth];
		double d2Sigma2,dR2,dPower;
		int nOriginX = nWidth / 2;
		int nOriginY = nHeight / 2;
		
		for(int y = 0; y < nHeight; y++)
		{
			for (int x = 0; x < nWidth; x++)
			{
				d2Sigma2 = 2.0*sigma*sigma;
				dR2 = (x - nOriginX)*(x - nOriginX) + (y - nOriginY)*(y - nOriginY);
				dPower = dR2/d2Sigma2;
				// The divisor pi * 2 * sigma^2 is the 2D Gaussian normalising constant 2 * pi *
				// sigma^2.
				gauss[y][x] = (amplitude*Math.exp(-dPower))/(Math.PI*d2Sigma2);
			}
		}
		
		if (bNormalize)
		{
			gauss = normalize(gauss, nWidth, nHeight);
		}
		
		return gauss;
	}
	
	public static float sum(float[] dArray)
	{
		float dSum = 0;
		for (int i = 0; i < dArray.length; i++)
		{
			dSum += dArray[i];
		}
		return dSum;
	}
	
	public static float sum(float[][] dArray)
	{
		float dSum = 0;
		for (int i = 0; i < dArray.length; i++)
		{
			dSum += sum(dArray[i]);
		}
		return dSum;
	}
	
	public static double sum(double[] dArray)
	{
		double dSum = 0;
		for (int i = 0; i < dArray.length; i++)
		{
			dSum += dArray[i];
		}
		return dSum;
	}
	
	public static double sum(double[][] dArray)
	{
		double dSum = 0;
		for (int i = 0; i < dArray.length; i++)
		{
			dSum += sum(dArray[i]);
		}
		return dSum;
	}
	
	public static double[] scale(double[] dMask, double dScale)
	{
		double[] dNew = new double[dMask.length];
		for (int i = 0; i < dMask.length; i++)
		{
			dNew[i] = dMask[i] * dScale;
		}
		
		return dNew;
	}
	
	public static double[][] scale(double[][] dMask, int nWidth, int nHeight, double dScale)
	{
		double[][] dNewMask = new double[nHeight][nWidth];
		for (int y = 0; y < nHeight; y++)
		{
			for (int x = 0; x < nWidth; x++)
			{
				dNewMask[y][x] = dMask[y][x] * dScale;
			}
		}
		
		return dNewMask;
	}
	
	/**
	 * Returns a new array scaled so its entries sum to 1. When the sum is zero it returns the
	 * input array itself, unscaled.
	 */
	public static double[][] normalize(double[][] dMask, int nWidth, int nHeight)
	{
		double dSum = sum(dMask);
		if (dSum != 0)
		{
			return scale(dMask, nWidth, nHeight, 1.0/dSum);
		}
		
		return dMask;
	}
}
