package tr.edu.ku.iui.trace;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.List;

import org.ladder.core.sketch.IPoint;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.util.ImageFilters;
import tr.edu.ku.iui.util.SketchBoundingBox;
import tr.edu.ku.iui.util.SketchImage;
import tr.edu.ku.iui.util.SketchUtils;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * Trace-transform features. For each of angleCount orientations the sketch image is rotated and
 * functional1 reduces each column to one value, giving a binCount x angleCount trace image.
 * functional2 then reduces each row over all angles, so the feature vector has binCount entries.
 */
public class Trace extends AFeatureObtainer {

	private int binCount; // This is the size of the feature vector
	private int angleCount;
	private double sigma;
	private int kernelSize;
	private ITraceFunctional functional1;
	private ITraceFunctional functional2;
	private double[] gaussian1D;

	public Trace(Data data, TraceParameters param) {
		super(data);
		binCount = param.getBinCount();
		angleCount = param.getAngleCount();
		functional1 = param.getFunctional1();
		functional2 = param.getFunctional2();
		sigma = param.getSigma();
		kernelSize = param.getKernelSize();
		// Must run after sigma and kernelSize are set, because the kernel is built only here.
		updateGaussian();
	}

	private void updateGaussian() {
		gaussian1D = ImageFilters.gaussian1D(1.0, sigma, kernelSize, true);
	}

	double[][] smooth(double[][] image, int imgWidth, int imgHeight) {
		return ImageFilters.convolveFast(image, imgWidth, imgHeight, gaussian1D, kernelSize);
	}

	/**
	 * Returns trace image of given sequence. 
	 * This image consists of trace signals accumulated among multi-angles. 
	 * 
	 * Sequence is assumed to be resampled and normalized already.
	 * 
	 * @param numBins    Number of rows of the trace image.
	 * @param numAngles  Number of columns of the trace image.
	 * @return           Trace features, returns two-dimensional vector.
	 */
	double[][] trace(List<List<IPoint>> sequence, int numBins, int numAngles) {
		SketchBoundingBox bb = new SketchBoundingBox(sequence);
		double sketchWidth = bb.getWidth();
		double sketchHeight = bb.getHeight();
		double dDiagonal = Math.sqrt(sketchWidth * sketchWidth + sketchHeight * sketchHeight);
		// Scales the sketch so its diagonal spans numBins, which lets any rotation fit across the
		// grid. For example, 30 x 40 with numBins 100 gives diagonal 50, factor 2 and a scaled
		// size of 60 x 80.
		double dScaleFactor = numBins / dDiagonal;
		double dScaledWidth = dScaleFactor * sketchWidth;
		double dScaledHeight = dScaleFactor * sketchHeight;
		sequence = SketchUtils.transformSequence(sequence, bb.getMinX(), bb.getMinY(), dScaleFactor, dScaleFactor);

		double[][] dTraceImage = new double[numBins][numAngles];

		for (int i = 0; i < numAngles; i++) {
			// Angles cover [0, pi) in steps of pi / numAngles; for example, 4 angles give 0, 45,
			// 90 and 135 degrees.
			double dAngle = i * Math.PI / numAngles;
			List<List<IPoint>> rotSequence = SketchUtils.rotateSequence(sequence, dAngle, dScaledWidth / 2.0,
					dScaledHeight / 2.0);
			rotSequence = SketchUtils.roundSequence(rotSequence);
			rotSequence = SketchUtils.interpolateSequence(rotSequence);
			int nWidth = (int) Math.round(dScaledWidth);
			int nHeight = (int) Math.round(dScaledHeight);

			double[][] dImage = SketchImage.pointsToGrid(SketchUtils.sequenceToPoints(rotSequence), nWidth,
					nHeight, numBins, numBins);
			dImage = smooth(dImage, numBins, numBins);

			// accumulate image's rows
			for (int y = 0; y < numBins; y++) {
				for (int x = 0; x < numBins; x++) {
					// For each x this sums over all y, so bin x holds the column sum at angle i
					// and the grid is transposed into the trace.
					dTraceImage[x][i] += dImage[y][x];
				}
			}
		}

		return dTraceImage;
	}

	/**
	 * Throws HeadlessException where no display is available.
	 */
	public static GraphicsConfiguration getDefaultConfiguration() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		return gd.getDefaultConfiguration();
	}

	/**
	 * Returns functional applied trace image of given sequence.
	 * Returned image consists of trace signals accumulated among multi-angles. 
	 * 
	 * Sequence is assumed to be resampled and normalized already.
	 * 
	 * @param numBins    Number of rows of the trace image.
	 * @param numAngles  Number of columns of the trace image.
	 * @return           Trace features, returns two-dimensional double array.
	 */
	private double[][] traceImageBased(List<List<IPoint>> sequence, int numBins, int numAngles) {
		double[][] dTraceImage = new double[numBins][numAngles];

		//initialize the array
		for (int y = 0; y < numBins; y++) {
			for (int x = 0; x < numAngles; x++) {
				dTraceImage[y][x] = 0;
			}
		}

		sequence = SketchUtils.roundSequence(sequence);
		sequence = SketchUtils.interpolateSequence(sequence);
		SketchBoundingBox bb = new SketchBoundingBox(sequence);
		List<IPoint> points = SketchUtils.sequenceToPoints(sequence);

		// Padding by half the kernel on each side keeps the blur from being clipped at the edges;
		// for example, kernelSize 5 pads 2 pixels.
		int nGaussHalfWidth = (kernelSize - 1) / 2;
		int nGaussHalfHeight = (kernelSize - 1) / 2;
		// The +1 is needed because the box width is the span between extreme pixel coordinates;
		// for example, x from 0 to 10 needs 11 columns.
		int nWidth = (int) Math.round(bb.getWidth()) + 1;
		int nHeight = (int) Math.round(bb.getHeight()) + 1;

		double[][] dImage = SketchImage.pointToImage(points, nWidth, nHeight);
		dImage = SketchImage.padImage(dImage, nWidth, nHeight, nGaussHalfWidth, nGaussHalfWidth,
				nGaussHalfHeight, nGaussHalfHeight, 0.0);

		// Grows by kernelSize - 1, which matches the padding on both sides for an odd kernelSize.
		nWidth = nWidth + kernelSize - 1;
		nHeight = nHeight + kernelSize - 1;

		//smooth the image
		dImage = smooth(dImage, nWidth, nHeight);

		//rotate the image and get trace 
		int nDiagonal = (int) Math.sqrt(nWidth * nWidth + nHeight * nHeight);
		BufferedImage bi = SketchImage.doubleToImage(dImage, nWidth, nHeight, false);

		for (int angle = 0; angle < numAngles; angle++) {
			double dAngle = angle * Math.PI / numAngles;
			double dSin = Math.abs(Math.sin(dAngle));
			double dCos = Math.abs(Math.cos(dAngle));
			// This is the bounding box of the rotated image; for example, 30 x 40 at 90 degrees
			// becomes about 40 x 30. It never exceeds the diagonal, since w cos + h sin <=
			// sqrt(w^2 + h^2), so the centring offset below is never negative.
			double dNewWidth = nWidth * dCos + nHeight * dSin;
			double dNewHeight = nHeight * dCos + nWidth * dSin;

			int nNewWidth = (int) dNewWidth;
			int nNewHeight = (int) dNewHeight;
			// Both sides are forced to the diagonal so the canvas size does not change with the
			// angle.
			int nPaddedWidth = nDiagonal;
			int nPaddedHeight = nDiagonal;

			// Scale so that the padded width maps onto the bins
			double dScale = numBins / (double) nPaddedWidth;
			int nScaledWidth = binCount;
			int nScaledHeight = (int) (nPaddedHeight * dScale);

			// Rotate
			AffineTransform tx = new AffineTransform();

			// The transform is translate then rotate, so points are first rotated about the image
			// centre and then shifted into the dNewWidth x dNewHeight box.
			tx.translate((dNewWidth - nWidth) / 2.0, (dNewHeight - nHeight) / 2.0);
			// nWidth / 2 is integer division; for example, 11 gives 5.
			tx.rotate(dAngle, nWidth / 2, nHeight / 2);

			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BICUBIC);

			BufferedImage rotBi = new BufferedImage(nPaddedWidth, nPaddedHeight, bi.getType());

			Graphics2D g2d = rotBi.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			// The padding is filled black so it reads as 0 in every column series.
			g2d.setBackground(Color.black);
			g2d.setColor(Color.black);
			g2d.fillRect(0, 0, nPaddedWidth, nPaddedHeight);
			// Centres the rotated image on the square canvas.
			g2d.drawImage(op.filter(bi, null), null, (nPaddedWidth - nNewWidth) / 2, (nPaddedHeight - nNewHeight) / 2);
			g2d.dispose();

			//scale the rotated image down to the bin count
			rotBi = SketchImage.getScaledInstance(rotBi, nScaledWidth, nScaledHeight,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC, true);

			int[] rgbs = new int[rotBi.getWidth() * rotBi.getHeight()];
			// Pixels come back row-major, so pixel (bin, z) sits at index z * width + bin.
			rotBi.getRGB(0, 0, rotBi.getWidth(), rotBi.getHeight(), rgbs, 0, rotBi.getWidth());

			//apply the functional to each column of the image
			for (int bin = 0; bin < numBins; bin++) {
				double[] dSeries = new double[rotBi.getHeight()];
				for (int z = 0; z < rotBi.getHeight(); z++) {
					// The low byte of the packed ARGB value is the blue channel, in the range 0 to
					// 255.
					dSeries[z] = (rgbs[z * rotBi.getWidth() + bin] & 0xff);
				}

				dTraceImage[bin][angle] = functional1.calculate(dSeries);
			}
		}

		return dTraceImage;
	}

	@Override
	public double[] getFeatures(List<Primitive> primitiveSequence) {
		//use getFeaturesFromGrid
		return getFeaturesFromGrid(primitiveSequence);
	}

	@Override
	public int getNFeatures() {
		//This is the size of the feature vector
		return binCount;
	}

	@Override
	public String toString() {
		return "Trace_F1_" + functional1 + "_F2_" + functional2 + "_Gaussian_Size_" + kernelSize + "_Sigma_" + sigma;
	}

	/**
	 * Transforms coordinate from real coord to image coordinate
	 */
	private int transformCoord(double dCoord, double dCenter, double dScale, int nHalfDimension) {
		// The cast truncates toward zero, so -0.5 maps to 0, not -1. For example, half 50, scale
		// 19.8 and coordinate 1 give 69.
		return (int) (nHalfDimension + dScale * (dCoord - dCenter));
	}

	/**
	 * Same rotation pipeline as traceImageBased, but it works on an image the caller has already
	 * smoothed and adds no kernel padding.
	 */
	double[][] getTraceImageFromGrid(double[][] img, int imgWidth, int imgHeight, int numBins, int numAngles) {
		double[][] dTraceImage = new double[numBins][numAngles];

		//rotate the image and get trace 
		int nDiagonal = (int) Math.sqrt(imgWidth * imgWidth + imgHeight * imgHeight);
		BufferedImage bi = SketchImage.doubleToImage(img, imgWidth, imgHeight, false);

		for (int angle = 0; angle < numAngles; angle++) {
			double dAngle = angle * Math.PI / numAngles;
			double dSin = Math.abs(Math.sin(dAngle));
			double dCos = Math.abs(Math.cos(dAngle));
			double dNewWidth = imgWidth * dCos + imgHeight * dSin;
			double dNewHeight = imgHeight * dCos + imgWidth * dSin;

			int nNewWidth = (int) dNewWidth;
			int nNewHeight = (int) dNewHeight;
			int nPaddedWidth = nDiagonal;
			int nPaddedHeight = nDiagonal;

			// Scale so that the padded width maps onto the bins
			double dScale = numBins / (double) nPaddedWidth;
			int nScaledWidth = binCount;
			int nScaledHeight = (int) (nPaddedHeight * dScale);

			// Rotate
			AffineTransform tx = new AffineTransform();

			tx.translate((dNewWidth - imgWidth) / 2.0, (dNewHeight - imgHeight) / 2.0);
			tx.rotate(dAngle, imgWidth / 2, imgHeight / 2);

			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BICUBIC);

			BufferedImage rotBi = new BufferedImage(nPaddedWidth, nPaddedHeight, bi.getType());

			Graphics2D g2d = rotBi.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setBackground(Color.black);
			g2d.setColor(Color.black);
			g2d.fillRect(0, 0, nPaddedWidth, nPaddedHeight);
			g2d.drawImage(op.filter(bi, null), null, (nPaddedWidth - nNewWidth) / 2, (nPaddedHeight - nNewHeight) / 2);
			g2d.dispose();

			//scale the rotated image down to the bin count
			rotBi = SketchImage.getScaledInstance(rotBi, nScaledWidth, nScaledHeight,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC, true);

			int[] rgbs = new int[rotBi.getWidth() * rotBi.getHeight()];
			rotBi.getRGB(0, 0, rotBi.getWidth(), rotBi.getHeight(), rgbs, 0, rotBi.getWidth());

			//apply the functional to each column of the image
			for (int bin = 0; bin < numBins; bin++) {
				double[] dSeries = new double[rotBi.getHeight()];
				for (int z = 0; z < rotBi.getHeight(); z++) {
					dSeries[z] = (rgbs[z * rotBi.getWidth() + bin] & 0xff);
				}

				// Row bin of the result holds functional1 of column bin at this angle, read top to
				// bottom.
				dTraceImage[bin][angle] = functional1.calculate(dSeries);
			}
		}

		return dTraceImage;
	}

	/**
	 * Projects the sequence into the given number of orientations.
	 * For each angle the rotated sequence is drawn on a grid, smoothed with a
	 * circular Gaussian mask and the first functional is applied to each column.
	 * 
	 * @param numBins    Number of rows of the result.
	 * @param numAngles  Number of orientations.
	 * @return           Trace image of size numBins x numAngles.
	 */
	double[][] getTransform(List<List<IPoint>> sequence, int numBins, int numAngles) {

		//first smooth the image
		double[][] dGaussian = ImageFilters.gaussianMaskCircular(1.0, sigma, kernelSize, kernelSize, true);
		double[][] dTrace = new double[numBins][numAngles];

		for (int angle = 0; angle < numAngles; angle++) {
			double dAngle = angle * Math.PI / numAngles;
			// Rotates about the origin because getGridImage places the origin at the grid centre.
			List<List<IPoint>> rotated = SketchUtils.rotateSequence(sequence, dAngle, 0.0, 0.0);
			//Construct Image from the rotated sequence
			double[][] img = getGridImage(rotated, numBins, numBins);
			img = ImageFilters.convolveImage(img, numBins, numBins, dGaussian, kernelSize, kernelSize);

			//get the column distribution of the image
			for (int k = 0; k < numBins; k++) {
				// Row k of the result is functional1 of column k at this angle.
				dTrace[k][angle] = functional1.calculateCol(img, k, numBins, numBins);
			}
		}

		return dTrace;
	}

	/**
	 * Draws a sequence centered at the origin onto a grid image.
	 * @param sequence            The temporal sequence of points
	 * @param nGridWidth          Width of grid in terms of bins 
	 * @param nGridHeight         Height of grid in terms of bins
	 * @return                    The grid image
	 */
	double[][] getGridImage(List<List<IPoint>> sequence, int nGridWidth, int nGridHeight) {
		double[][] gridImage = new double[nGridHeight][nGridWidth];

		int x, prevX, y, prevY;
		double centerX = 0;
		double centerY = 0;
		int nHalfWidth = nGridWidth / 2;
		int nHalfHeight = nGridHeight / 2;
		// A span of 5 units fills the grid. On a 100 grid with half 50 and scale 19.8, -2.5 maps
		// to 0 and 2.5 maps to 99.
		double dScaleX = (nGridWidth - 1) / 5.0;
		double dScaleY = (nGridHeight - 1) / 5.0;

		for (int i = 0; i < sequence.size(); i++) {
			// Starts at 1 to draw segments between consecutive points, so a stroke with one point
			// draws nothing.
			for (int j = 1; j < sequence.get(i).size(); j++) {
				x = transformCoord(sequence.get(i).get(j).getX(), centerX, dScaleX, nHalfWidth);
				y = transformCoord(sequence.get(i).get(j).getY(), centerY, dScaleY, nHalfHeight);

				prevX = transformCoord(sequence.get(i).get(j - 1).getX(), centerX, dScaleX, nHalfWidth);
				prevY = transformCoord(sequence.get(i).get(j - 1).getY(), centerY, dScaleY, nHalfHeight);

				SketchImage.drawLine(gridImage, nGridWidth, nGridHeight, prevX, prevY, x, y, 1.0);
			}
		}

		return gridImage;
	}

	private double[] getFeaturesFromGrid(List<Primitive> primitiveSeq) {
		List<List<IPoint>> sequence = SketchUtils.primitiveToSequence(primitiveSeq);
		//resample and normalize the sequence
		sequence = SketchUtils.resample(sequence, 10.0);
		sequence = SketchUtils.normalize(sequence);

		//get the grid image and smooth it
		double[][] img = getGridImage(sequence, 100, 100);
		img = smooth(img, 100, 100);

		//get the trace image
		double[][] traceImage = getTraceImageFromGrid(img, 100, 100, binCount, angleCount);
		//apply the second functional
		double[] dFeatures = new double[binCount];

		for (int i = 0; i < binCount; i++) {
			// Produces exactly binCount values, which matches getNFeatures.
			dFeatures[i] = functional2.calculate(traceImage[i]);
		}

		return dFeatures;
	}
}
