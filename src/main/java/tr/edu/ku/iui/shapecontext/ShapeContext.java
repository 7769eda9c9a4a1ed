package tr.edu.ku.iui.shapecontext;

import java.util.ArrayList;
import java.util.List;

import org.ladder.core.sketch.IPoint;
import org.ladder.core.sketch.Point;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.util.Geometry;
import tr.edu.ku.iui.util.MiscUtil;
import tr.edu.ku.iui.util.SketchBoundingBox;
import tr.edu.ku.iui.util.SketchUtils;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * Five log-polar histograms: one for each bounding-box corner, restricted to the quarter facing
 * inward, and one full histogram at the center.
 */
public class ShapeContext extends AFeatureObtainer {

	private int numBinsR;
	private int numBinsTheta;
	private double maxRadius;

	public ShapeContext(Data d, ShapeContextParameters params) {
		super(d);
		this.numBinsR = params.getNumBinsR();
		this.numBinsTheta = params.getNumBinsTheta();
		this.maxRadius = params.getMaxRadius();
	}

	/**
	 * Get shape context for the given point from a sequence of point
	 */
	private int[][] getShapeContextForPoint(double x, double y, List<IPoint> points) {
		// Create shape context for the given point
		int nContext[][] = new int[this.numBinsR][this.numBinsTheta];
		double dTheta, dLogR;

		double maxRadiusSquared = this.maxRadius * this.maxRadius;
		for (int i = 0; i < points.size(); i++) {
			// Every point is counted except one lying on the reference point itself.
			if ((points.get(i).getX() != x) || (points.get(i).getY() != y)) {
				// Translate the coordinates to be in the form x1-x and y-y1
				double dX = points.get(i).getX() - x;
				// dY is flipped so angles are measured with y pointing up.
				double dY = y - points.get(i).getY();
				// Compute distance from current point
				double dist = dX * dX + dY * dY;
				// If distance is smaller than Rmax then we consider it
				if (dist < maxRadiusSquared) {
					// Compute the angle of the the current point
					dTheta = MiscUtil.customArcTan(dX, dY);
					dLogR = Math.log(Math.sqrt(dist));
					// Distances below e fall into the innermost ring.
					if (dLogR < 1)
						dLogR = 0;
					int nTheta = (int) (this.numBinsTheta * dTheta / (2 * Math.PI));
					// With maxRadius 100 and 5 rings, distance 20 gives 5*ln20/ln100 = 3.25, so
					// ring 3.
					int nR = (int) (dLogR * this.numBinsR / Math.log(this.maxRadius));
					// Clamps values at the upper edge into the last bin.
					if (nTheta == this.numBinsTheta)
						nTheta--;
					if (nR == this.numBinsR)
						nR--;
					(nContext[nR][nTheta])++;
				}
			}
		}
		return nContext;
	}

	@Override
	public double[] getFeatures(List<Primitive> sequence) {
		double maxDist;
		List<IPoint> points = new ArrayList<IPoint>();
		// Get points from primitive list
		for (int i = 0; i < sequence.size(); i++)
			points.addAll(sequence.get(i).getOriginalPoints());

		// Get the centroid of the points
		double centroidX = Geometry.getCentroidX(points);
		double centroidY = Geometry.getCentroidY(points);
		// Get farthest point to the centroid
		maxDist = Geometry.getFarthestPoint(points, centroidX, centroidY);
		// Slight enlargement so the farthest point still lies strictly inside the radius.
		maxDist *= 1.01;

		// Resample points to have equal distances
		points.clear();
		List<IPoint> temp = new ArrayList<IPoint>();
		for (int i = 0; i < sequence.size(); i++) {
			temp.clear();
			temp.addAll(sequence.get(i).getOriginalPoints());
			// Spacing is 1/50 of the enlarged radius, e.g. 200 becomes 202, giving 4.04.
			double interval = maxDist / 50.f;
			// Each primitive must hold at least one point.
			IPoint prev = temp.get(0);
			points.add(prev);
			for (int j = 1; j < temp.size(); j++) {
				// prev is not reset to the original point, so leftover distance carries into the
				// next segment and spacing stays even along the stroke.
				while ((temp.get(j).getX() - prev.getX()) * (temp.get(j).getX() - prev.getX()) + (temp.get(j).getY() - prev.getY())
						* (temp.get(j).getY() - prev.getY()) > (interval * interval)) {
					double angle = Math.atan2(temp.get(j).getY() - prev.getY(), temp.get(j).getX() - prev.getX());
					prev = new Point(prev.getX() + Math.cos(angle) * interval, prev.getY() + Math.sin(angle) * interval, 0);
					points.add(prev);
				}
			}
		}

		// Compute bounding box of the input points
		SketchBoundingBox bb = new SketchBoundingBox(points, points);
		// After scaling the longer side is 100, so maxRadius is in these units.
		double dScale = 1;
		// Get scaling of the points. Scale so that the longest side(height or width)
		// of the bounding box becomes 100.
		if (bb.getWidth() > bb.getHeight())
			dScale = 100 / bb.getWidth();
		else
			dScale = 100 / bb.getHeight();
		// Translation and scaling of data points
		points = SketchUtils.translatePoints(points, bb.getMinX(), bb.getMinY());
		points = SketchUtils.scalePoints(points, dScale, dScale);
		double dNewWidth = bb.getWidth() * dScale;
		double dNewHeight = bb.getHeight() * dScale;

		// Get 4 shape contexts for the four corners of the image
		int[][] contextTopLeft = getShapeContextForPoint(0, 0, points);
		int[][] contextTopRight = getShapeContextForPoint(dNewWidth, 0, points);
		int[][] contextBottomRight = getShapeContextForPoint(dNewWidth, dNewHeight, points);
		int[][] contextBottomLeft = getShapeContextForPoint(0, dNewHeight, points);
		// Get the center shape context
		int[][] contextCenter = getShapeContextForPoint(dNewWidth / 2, dNewHeight / 2, points);

		// Concatenate feature vectors
		double[] dVector = null;
		// Each corner keeps only the quarter of theta bins facing into the box, e.g. 12 bins give
		// 3 per corner.
		dVector = concatenateHistograms(dVector, contextTopLeft, 270, 360);
		dVector = concatenateHistograms(dVector, contextTopRight, 180, 270);
		dVector = concatenateHistograms(dVector, contextBottomRight, 90, 180);
		dVector = concatenateHistograms(dVector, contextBottomLeft, 0, 90);
		dVector = concatenateHistograms(dVector, contextCenter, 0, 360);
		return dVector;
	}

	private double[] concatenateHistograms(double[] dVector, int[][] nHistogram, double dStartAngle, double dEndAngle) {
		double[] dNewVector = null;
		int nCount = 0;
		// Degrees map to bin indices; with 12 bins, 270-360 gives bins 9 to 11.
		int thetaStart = (int) (dStartAngle / 360.f * nHistogram[0].length);
		int thetaEnd = (int) (dEndAngle / 360.f * nHistogram[0].length);
		// If vector is not NULL then copy the previous vectors
		if (dVector != null) {
			dNewVector = new double[dVector.length + nHistogram.length * (thetaEnd - thetaStart)];
			for (int i = 0; i < dVector.length; i++) {
				dNewVector[i] = dVector[i];
				nCount++;
			}
		} else
			dNewVector = new double[nHistogram.length * (thetaEnd - thetaStart)];

		// For each element of the histogram
		for (int r = 0; r < nHistogram.length; r++) {
			for (int theta = thetaStart; theta < thetaEnd; theta++) {
				// Concatenate the values
				dNewVector[nCount] = nHistogram[r][theta];
				nCount++;
			}
		}
		return dNewVector;
	}

	@Override
	public int getNFeatures() {
		// Four corner quarters add up to one full histogram, plus the full center histogram.
		return this.numBinsR * this.numBinsTheta + this.numBinsR * this.numBinsTheta;
	}

	@Override
	public String toString() {
		return "ShapeContext_Rs_" + this.numBinsR + "_Thetas_" + this.numBinsTheta + "_MaxRadius_" + this.maxRadius;
	}

}
