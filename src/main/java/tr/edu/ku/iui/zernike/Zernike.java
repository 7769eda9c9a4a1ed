package tr.edu.ku.iui.zernike;

import java.util.ArrayList;
import java.util.List;

import org.ladder.core.sketch.IPoint;
import org.ladder.core.sketch.Point;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.util.Geometry;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * This class implements the Zernike moment calculation.
 */

public class Zernike extends AFeatureObtainer {
	private int order;
	private int nMoments;
	double[][][] Rcoef;
	
	public Zernike(Data d, ZernikeParameters params) {
		super(d);
		order = params.getOrder();
		// The third index is s, which runs up to (n - m) / 2 ≤ order / 2. For order 4 that gives 3
		// slots.
		Rcoef = new double[order + 1][order + 1][(order + 1) / 2 + 1];
		double[] fact = new double[order + 1];
		fact[0] = 1;
		// Factorials are kept as doubles so higher orders do not overflow int arithmetic.
		for (int i = 1; i <= order; i ++)
			fact[i] = fact[i - 1] * i;
		for (int n = 0; n <= order; n ++) {
			// Only consider m such that (n - |m|) is even
			for (int m = n % 2; m <= n; m += 2) {
				int sign = 1;
				for (int s = 0; s <= (n - m) / 2; s ++){ 
					// For n = 2 and m = 0 this yields 2 and -1, so R = 2 rho^2 - 1.
					Rcoef[n][m][s] = sign * fact[n-s] / (fact[s] * fact[(n+m)/2-s] * fact[(n-m)/2-s]);
					sign *= -1;
				}
			}
		}
		nMoments = 0;
		// This count must match the n, m loops in calculate, which fill moments in the same order.
		// Order 4 gives 2 + 2 + 3 = 7.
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
	 * for the orders 2 to order
	 * @param sequence
	 * @return the moment values
	 */
	public double[] calculate(List<Primitive> sequence) {
		// Get the points for the shape
		List<IPoint> points = new ArrayList<IPoint>();
		for (int i = 0; i < sequence.size(); i ++)
			points.addAll(sequence.get(i).getOriginalPoints());
		
		// Reduce the size of the shape to the unit disk
		double centroidX = Geometry.getCentroidX(points);
		double centroidY = Geometry.getCentroidY(points);
		// The centroid and radius come from the original points before interpolation, and the
		// dense points are then scaled with them.
		double maxDist = Geometry.getFarthestPoint(points, centroidX, centroidY);

		// Enlarge maxDist slightly so that all scaled points lie
		// strictly inside the unit disk
		maxDist *= 1.01;
		
		// Now interpolate the points to be denser
		points.clear();
		List<IPoint> temp = new ArrayList<IPoint>();
		for (int i = 0; i < sequence.size(); i ++) {
			temp.clear();
			temp.addAll(sequence.get(i).getOriginalPoints());

			// The spacing is 1/50 of the enlarged radius, which is 0.02 in unit-disk coordinates.
			double interval = maxDist/50.;
			// Interpolate the points
			IPoint prev = temp.get(0);
			points.add(prev);
			// Only the first original point is kept. prev steps toward point j in fixed lengths
			// until it is within one interval. The next segment starts from that last step, not
			// from point j.
			for (int j = 1; j < temp.size(); j ++) {
				while((temp.get(j).getX() - prev.getX()) * (temp.get(j).getX() - prev.getX()) + (temp.get(j).getY() - prev.getY()) * (temp.get(j).getY() - prev.getY()) > interval * interval) {
					double angle = Math.atan2(temp.get(j).getY() - prev.getY(), temp.get(j).getX() - prev.getX());
					prev = new Point(prev.getX() + Math.cos(angle) * interval, prev.getY() + Math.sin(angle) * interval, 0L);
					points.add(prev);
				}
			}
		}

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
					double x = (points.get(i).getX() - centroidX) / maxDist;
					double y = (points.get(i).getY() - centroidY) / maxDist;
					double[] v = V(n, m, x, y);
					vSum[0] += v[0];
					vSum[1] += v[1];
				}
				// Taking the magnitude drops the phase, so rotating the shape leaves the value
				// unchanged. After dividing by M00, each moment equals (n + 1) |sum V| / N for N
				// points.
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
	 * Returns the number of Zernike moments which will be generated.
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
		return "Zernike (Order: " + this.order + ")";
	}
}
