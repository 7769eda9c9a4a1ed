package tr.edu.ku.iui.idm;

import java.util.ArrayList;
import java.util.List;

import org.ladder.core.sketch.IPoint;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.util.ImageFilters;
import tr.edu.ku.iui.util.MiscUtil;
import tr.edu.ku.iui.util.SketchImage;
import tr.edu.ku.iui.util.SketchUtils;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * Implementation of IDM
 *
 */
public class IDM extends AFeatureObtainer {
	// Grid size
	int nGridWidth = 12;
	int nGridHeight = 12;
	// Orientation threshold. Algorithm will not draw orientation vector if
	// orientation does not
	// fall within pi/4 (45 degrees) of the current scan angle or its opposite
	double angleThreshold = Math.PI / 4.0;
	// Discrete Gaussian mask
	double[] gaussian1D = null;
	// The number of processed sketches
	int numFile = 0;
	private int kernelSize;
	private double sigma;
	private int resampleInterval;

	public IDM(Data data, IDMParameters p) {
		super(data);
		this.kernelSize = p.getKernelsize();
		this.sigma = p.getSigma();
		this.resampleInterval = p.getResampleInterval();
		// The mask is built once here, so kernelSize and sigma must be set before this call.
		this.updateGaussian();
	}

	private void updateGaussian() {
		gaussian1D = ImageFilters.gaussian1D(1, this.sigma, this.kernelSize, true);
	}

	/**
	 * The procedure for applying a Gaussian smoothing to normalized image to
	 * reduce noise
	 * 
	 * @param image
	 *            Input image
	 * @param imgWidth
	 *            Image width
	 * @param imgHeight
	 *            Image height
	 * @return Filtered image
	 */
	double[][] smooth(double[][] image, int imgWidth, int imgHeight) {
		return ImageFilters.convolveFast(image, imgWidth, imgHeight, this.gaussian1D, this.kernelSize);
	}

	/**
	 * Reducing the size of the blurred orientation image by subsampling with a
	 * local maximum operator
	 * 
	 * @param image
	 *            Input image
	 * @param width
	 *            Input image width
	 * @param height
	 *            Input image height
	 * @return Downsampled output image
	 */
	public double[][] downsampleWithLocalMax(double image[][], int width, int height) {
		// Assumes even width and height; getFeatures always passes twice the grid size, so 24x24
		// becomes 12x12.
		int newWidth = width / 2;
		int newHeight = height / 2;
		double[][] newImage = new double[newHeight][newWidth];
		for (int y = 0; y < height; y += 2) {
			for (int x = 0; x < width; x += 2) {
				double d0 = image[y][x];
				double d1 = image[y][x + 1];
				double d2 = image[y + 1][x];
				double d3 = image[y + 1][x + 1];
				double dMax = Math.max(Math.max(d0, d1), Math.max(d2, d3));
				newImage[y / 2][x / 2] = dMax;
			}
		}
		return newImage;
	}

	/**
	 * Returns the absolute difference of angle1 and angle2
	 * 
	 * @param angle1
	 *            First angle
	 * @param angle2
	 *            Second angle
	 * @return Absolute distance between two angles
	 */
	public double getAngleDistance(double angle1, double angle2) {
		double d1 = Math.abs(angle1 - angle2);
		// Wraps across 2*pi so the result stays at most pi for inputs within one turn, e.g. 0.1
		// and 6.2 give 0.183 rather than 6.1.
		if (d1 > Math.PI) {
			if (angle1 < angle2)
				angle1 = angle1 + 2 * Math.PI;
			else
				angle2 = angle2 + 2 * Math.PI;
		}
		return Math.abs(angle1 - angle2);
	}

	/**
	 * Takes angle as difference with reference angle and returns value between 0
	 * and 1.
	 * 
	 * @param dAngleDistance
	 *            the difference angle
	 * @return pixel value
	 */
	private double getPixelValue(double dAngleDistance) {
		// Linear falloff: distance 0 gives 1, pi/8 gives 0.5, pi/4 or more gives 0.
		if (Math.abs(dAngleDistance) > this.angleThreshold)
			return 0;
		else
			return 1 - (Math.abs(dAngleDistance) / this.angleThreshold);
	}

	/**
	 * This is the Bresenham function implemented to draw orientation vector
	 * 
	 * @param image
	 *            Orientation image to draw
	 * @param imgWidth
	 *            Image width
	 * @param imgHeight
	 *            Image height
	 * @param x0
	 *            x coordinate of the first end point
	 * @param y0
	 *            y coordinate of the first end point
	 * @param x1
	 *            x coordinate of the second end point
	 * @param y1
	 *            y coordinate of the second end point
	 * @param pixelValue
	 *            Pixel value of the orientation vector
	 */
	private void drawFeatureLine(double[][] image, int imgWidth, int imgHeight, int x0, int y0, int x1, int y1,
			double pixelValue) {
		// Both end points are set first because the loop below stops before reaching x1.
		if (SketchImage.checkCoord(imgWidth, imgHeight, x0, y0))
			if (pixelValue > image[y0][x0])
				image[y0][x0] = pixelValue;
		if (SketchImage.checkCoord(imgWidth, imgHeight, x1, y1))
			if (pixelValue > image[y1][x1])
				image[y1][x1] = pixelValue;

		int Dx = x1 - x0;
		int Dy = y1 - y0;

		// For steep lines x and y are swapped so the loop always steps along the longer axis, then
		// swapped back when drawing.
		boolean steep = (Math.abs(Dy) >= Math.abs(Dx));
		if (steep) {
			int tmp1 = x0;
			x0 = y0;
			y0 = tmp1;

			int tmp2 = x1;
			x1 = y1;
			y1 = tmp2;

			// recompute Dx, Dy after swap
			Dx = x1 - x0;
			Dy = y1 - y0;
		}

		int xstep = 1;
		if (Dx < 0) {
			xstep = -1;
			Dx = -Dx;
		}

		int ystep = 1;
		if (Dy < 0) {
			ystep = -1;
			Dy = -Dy;
		}

		int TwoDy = 2 * Dy;
		int TwoDyTwoDx = TwoDy - 2 * Dx; // 2*Dy - 2*Dx
		int E = TwoDy - Dx; // 2*Dy - Dx
		int y = y0;
		int xDraw, yDraw;
		// Pixels keep the largest value drawn so far, so overlapping strokes never lower a pixel.
		for (int x = x0; x != x1; x += xstep) {
			if (steep) {
				xDraw = y;
				yDraw = x;
			} else {
				xDraw = x;
				yDraw = y;
			}
			if (SketchImage.checkCoord(imgWidth, imgHeight, xDraw, yDraw)) {
				if (pixelValue > image[yDraw][xDraw])
					image[yDraw][xDraw] = pixelValue;
			}
			// E is the doubled Bresenham error term; a positive value moves one step on the minor
			// axis.
			if (E > 0) {
				E += TwoDyTwoDx; // E += 2*Dy - 2*Dx;
				y = y + ystep;
			} else
				E += TwoDy; // E += 2*Dy;
		}
	}

	/**
	 * Maps an oriented point coordinate to image coordinate
	 * 
	 * @param coord
	 *            Point coordinate
	 * @param center
	 *            Center of sketch bounding box
	 * @param dScale
	 *            Scale value
	 * @param nHalfDimension
	 *            Width or height of image divided by two
	 * @return Image coordinate
	 */
	private int transformCoord(double coord, double center, double dScale, int nHalfDimension) {
		// With a 24-pixel side, scale 4.6 and half 12: coord 2.5 maps to 23 and -2.5 to 0, so
		// about +/-2.5 normalized units fill the image.
		return (int) (nHalfDimension + dScale * (coord - center));
	}

	/**
	 * Forms the orientation image for the current scan angle. Each list in points
	 * contains a stroke. For each point in the stroke, an orientation vector is
	 * drawn with Bresenham's algorithm on an image plane
	 * 
	 * @param directions
	 *            Orientation of points
	 * @param points
	 *            Coordinates of points
	 * @param nWidth
	 *            Width of orientation image grid
	 * @param nHeight
	 *            Height of orientation image grid
	 * @param currentAngle
	 *            Currently active bin (0, 45, 90 and 135'dgr)
	 * @param bEndPoints
	 *            Whether or not draw start and end points
	 * @return Orientation image for given current angle
	 */
	private double[][] getFeatureImage(List<List<Double>> directions, List<List<IPoint>> points, int nWidth,
			int nHeight, double currentAngle, boolean bEndPoints) {
		// Feature image contains the Feature image
		double[][] featureImg = new double[nHeight][nWidth];
		// Center of sketch bounding box which is zero
		double centerX = 0;
		double centerY = 0;
		// Half of grid height and width rounded to integer
		int nHalfWidth = nWidth / 2;
		int nHalfHeight = nHeight / 2;
		// Scale factors mapping normalized coordinates to image pixels
		double dScaleX = ((double) (nWidth - 1) / 5);
		double dScaleY = ((double) (nHeight - 1) / 5);
		// Because when current angle is 90', 270' is also 90'. This will make the
		// implementation easier.
		double oppositeAngle = currentAngle + Math.PI;
		// points.size() is the number of strokes
		for (int i = 0; i < points.size(); i++) {
			// In end-point mode currentAngle is ignored; only the first and last point of each
			// stroke are marked.
			if (!bEndPoints) {
				// Start from the second point as direction consisted of line between two
				// point
				for (int j = 1; j < points.get(i).size(); j++) {

					int x = transformCoord(points.get(i).get(j).getX(), centerX, dScaleX, nHalfWidth);
					int y = transformCoord(points.get(i).get(j).getY(), centerY, dScaleY, nHalfHeight);
					// Type casting converts double to integer
					int prevX = transformCoord(points.get(i).get(j - 1).getX(), centerX, dScaleX, nHalfWidth);
					int prevY = transformCoord(points.get(i).get(j - 1).getY(), centerY, dScaleY, nHalfHeight);

					// directions[i][j] is the direction of the segment from point j-1 to j, which
					// is why j starts at 1.
					double d = directions.get(i).get(j);
					double dist1 = getAngleDistance(currentAngle, d);
					// Comparison is strict, so a distance of exactly pi/4 draws nothing;
					// getPixelValue would give 0 there anyway.
					if (dist1 < this.angleThreshold) {
						double pixelValue = getPixelValue(dist1);
						drawFeatureLine(featureImg, nWidth, nHeight, prevX, prevY, x, y, pixelValue);
					} else {
						double dist2 = getAngleDistance(oppositeAngle, d);
						if (dist2 < this.angleThreshold) {
							double pixelValue = getPixelValue(dist2);
							drawFeatureLine(featureImg, nWidth, nHeight, prevX, prevY, x, y, pixelValue);
						}
					}
				}
			} else {
				// Draw start and end points
				int x1 = transformCoord(points.get(i).get(0).getX(), centerX, dScaleX, nHalfWidth);
				int y1 = transformCoord(points.get(i).get(0).getY(), centerY, dScaleY, nHalfHeight);
				int x2 = transformCoord(points.get(i).get(points.get(i).size() - 1).getX(), centerX, dScaleX,
						nHalfWidth);
				int y2 = transformCoord(points.get(i).get(points.get(i).size() - 1).getY(), centerY, dScaleY,
						nHalfHeight);
				if (SketchImage.checkCoord(nWidth, nHeight, x1, y1))
					featureImg[y1][x1] = 1;
				if (SketchImage.checkCoord(nWidth, nHeight, x2, y2))
					featureImg[y2][x2] = 1;
			}
		}
		// Images are drawn at twice the grid size, smoothed, then halved by local max to reach the
		// grid size.
		featureImg = smooth(featureImg, nWidth, nHeight);
		featureImg = downsampleWithLocalMax(featureImg, nWidth, nHeight);
		return featureImg;
	}

	/**
	 * Returns the feature vector of the sketch, made of four orientation images
	 * and an end point image
	 * 
	 * @param primitives
	 *            Primitives of the sketch
	 * @return Feature vector
	 */
	@Override
	public double[] getFeatures(List<Primitive> primitives) {
		this.numFile++;
		List<List<IPoint>> sequence = SketchUtils.primitiveToSequence(primitives);
		// Resample points with a pre-determined fixed distance
		sequence = SketchUtils.resample(sequence, this.resampleInterval);
		// Normalize curvilinear coordinates
		sequence = SketchUtils.normalize(sequence);
		// Calculate the orientations of successive points
		List<List<Double>> angles = new ArrayList<List<Double>>();
		for (int i = 0; i < sequence.size(); i++) {
			List<Double> tmpAngles = new ArrayList<Double>();
			// angle of starting point
			tmpAngles.add(0.0);
			for (int j = 1; j < sequence.get(i).size(); j++) {
				double direction = MiscUtil.customArcTan(sequence.get(i).get(j).getX() - sequence.get(i).get(j - 1).getX(),
						sequence.get(i).get(j).getY() - sequence.get(i).get(j - 1).getY());
				tmpAngles.add(direction);
			}
			angles.add(tmpAngles);
		}
		// Feature array consists of orientation images and end point image
		double[][][] featureArray = new double[5][this.nGridHeight][this.nGridWidth];
		// Draw orientation images with different angles (0, 45, 90 and 135) and the
		// end point image
		featureArray[0] = getFeatureImage(angles, sequence, this.nGridWidth * 2, this.nGridHeight * 2, 0, false);
		featureArray[1] = getFeatureImage(angles, sequence, this.nGridWidth * 2, this.nGridHeight * 2, Math.PI / 4,
				false);
		featureArray[2] = getFeatureImage(angles, sequence, this.nGridWidth * 2, this.nGridHeight * 2, Math.PI / 2,
				false);
		featureArray[3] = getFeatureImage(angles, sequence, this.nGridWidth * 2, this.nGridHeight * 2,
				(Math.PI / 2.f) + (Math.PI / 4.f), false);
		// -1 is an unused angle; the true flag selects the end-point image.
		featureArray[4] = getFeatureImage(angles, sequence, this.nGridWidth * 2, this.nGridHeight * 2, -1, true);

		return combineFeatures(featureArray);
	}

	/**
	 * Flattens in image, then row, then column order; the consumer of the vector depends on this
	 * layout.
	 */
	private double[] combineFeatures(double[][][] featureArray) {
		int size1 = featureArray.length;
		int size2 = featureArray[0].length;
		int size3 = featureArray[0][0].length;
		int cnt = 0;
		double[] features = new double[size1 * size2 * size3];

		for (int i = 0; i < size1; i++) {
			for (int y = 0; y < size2; y++) {
				for (int x = 0; x < size3; x++) {
					features[cnt] = featureArray[i][y][x];
					cnt++;
				}
			}
		}
		return features;
	}

	@Override
	public int getNFeatures() {
		// Must equal the length returned by combineFeatures.
		return this.nGridWidth * this.nGridHeight * 5;
	}

	@Override
	public String toString() {
		return "IDM_Gaussian_Size_" + this.kernelSize + "_Sigma_" + this.sigma + "_ResampleInterval_" + this.resampleInterval;
	}

}
