package tr.edu.ku.iui.zernike;

import java.util.ArrayList;
import java.util.List;

import org.ladder.core.sketch.IPoint;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.util.Geometry;
import tr.edu.ku.iui.util.SketchUtils;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * This class implements the 2D Zernike moment calculation.
 */

public class ZernikeImageBased extends AFeatureObtainer {
	private final int order;
	private int nMoments;
	double[][][] Rcoef;
	
	public ZernikeImageBased(Data d, ZernikeParameters params) {
		super(d);
		order = params.getOrder();
		// The third index is s, which is at most (n - m) / 2, so (order + 1) / 2 + 1 slots are
		// enough.
		Rcoef = new double[order + 1][order + 1][(order + 1) / 2 + 1];
		double[] fact = new double[order + 1];
		fact[0] = 1;
		// Doubles keep the factorials from overflowing int once the order passes 12.
		for (int i = 1; i <= order; i ++)
			fact[i] = fact[i - 1] * i;
		for (int n = 0; n <= order; n ++) {
			// Only consider m such that (n - |m|) is even
			for (int m = n % 2; m <= n; m += 2) {
				int sign = 1;
				for (int s = 0; s <= (n - m) / 2; s ++){ 
					// For n = 3 and m = 1 the coefficients are 3 and -2, so R = 3 rho^3 - 2 rho.
					Rcoef[n][m][s] = sign * fact[n-s] / (fact[s] * fact[(n+m)/2-s] * fact[(n-m)/2-s]);
					sign *= -1;
				}
			}
		}
		nMoments = 0;
		// This count must agree with the n, m loops in calculate, which fill moments in the same
		// order.
		for (int n = 2; n <= order; n ++) // Trivial moments excluded (n = 0 and n = 1)
			for (int m = n % 2; m <= n; m += 2) 
				nMoments ++;
	}
	
	/**
	 * Calculates the radial polynomial in (rho, theta) polar coords
	 * @param n
	 * @param m
	 * @param rho
	 * @return Rad
	 */
	private double R(int n, int m, double rho) {
		double res = 0;
		for (int s = 0; s <= (n - m) / 2; s ++){ 
			res += Rcoef[n][m][s] * Math.pow(rho, n - 2*s);
		}
		
		return res;
	}
	
	/**
	 * Calculates the V basis functions for the Zernike moments
	 * when passed x and y coordinates on the unit disk
	 * @param n
	 * @param m
	 * @param x
	 * @param y
	 * @return the real and imaginary parts of V
	 */
	private double[] V(int n, int m, double x, double y) {
		double r = R(n, m, Math.sqrt(x*x + y*y));
		double theta = Math.atan2(y, x);
		
		// return real 0 and imaginary 1 parts
		double[] d = {r * Math.cos(m * theta), r * Math.sin(m * theta)};
		return d;
	}
	
	/**
	 * Will take a primitive sequence and calculate moment values
	 * for the orders 2 to order.
	 * The strokes are rounded and interpolated before the moments
	 * are calculated from their points.
	 * @param primitiveSequence
	 * @return the moment values
	 */
	public double[] calculate(List<Primitive> primitiveSequence) {

		// Rounding and interpolation happen first, so the centroid and radius describe the
		// processed points.
		List<List<IPoint> > sequence = SketchUtils.primitiveToSequence(primitiveSequence);
		List<List<IPoint> > roundedSeq = SketchUtils.roundSequence(sequence);
		List<List<IPoint> > interpolatedSeq = SketchUtils.interpolateSequence(roundedSeq);
		
		// Get the points for the shape
		List<IPoint> points = new ArrayList<IPoint>();
		for (int i = 0; i < interpolatedSeq.size(); i ++)
			points.addAll(interpolatedSeq.get(i));
		
		// Use the centroid and the farthest point as a measure of the moment area
		double centroidX = Geometry.getCentroidX(points);
		double centroidY = Geometry.getCentroidY(points);
		// No margin is added to maxDist here, so scaled points may lie on the unit circle itself.
		double maxDist = Geometry.getFarthestPoint(points, centroidX, centroidY);
		
		double[] moments = new double[nMoments];
		int momentI = 0;
		double[] vSum = new double[2];

		// divide by a precalculated M00 = points.size() / pi
		double M00 = 1 / Math.PI * points.size();
		
		for (int n = 2; n <= order; n ++) {
			for (int m = n % 2; m <= n; m += 2) {
				vSum[0] = 0;
				vSum[1] = 0;
				for (int i = 0; i < points.size(); i ++) {
					double x = (points.get(i).getX() - centroidX)/ maxDist;
					double y = (points.get(i).getY() - centroidY)/ maxDist;
					double[] v = V(n, m, x, y);
					vSum[0] += v[0];
					vSum[1] += v[1];
				}
				// The magnitude discards the phase, so the value does not change under rotation.
				// After dividing by M00, each moment equals (n + 1) |sum V| / N for N points.
				moments[momentI] = (n + 1) / Math.PI * Math.sqrt(vSum[0] * vSum[0] + vSum[1] * vSum[1]);
				
				moments[momentI] /= M00;
				momentI ++;
			}
		}
		return moments;
	}

	/**
	 * Implements the AFeatureObtainer.getFeatures method.
	 */
	@Override
	public double[] getFeatures(List<Primitive> sequence) {
		return calculate(sequence);
	}

	/**
	 * Returns the number of moments
	 */
	@Override
	public int getNFeatures() {
		return nMoments;
	}

	/**
	 * This method provides a textual description of the features which 
	 * will be generated.
	 */
	@Override
	public String toString() {
		return "ZernikeImageBased("+order+")";
	}
}
