package tr.edu.ku.iui.util;

import java.util.ArrayList;
import java.util.List;

import org.ladder.core.sketch.IPoint;
import org.ladder.core.sketch.Point;

import uk.ac.cam.ra313.fragmentation.primitives.Primitive;

/**
 * The class contains a set of methods which help in handling sketched items
 */
public class SketchUtils {
	
	/**
	 * Method transforms the coordinate system given the set of transformation parameters 
	 * @param sequence multi-stroke sketch item.
	 * @param shiftX translation along X
	 * @param shiftY translation along Y
	 * @param scaleX scale along X
	 * @param scaleY scale along Y
	 * @return multi-stroke sketch item transformation from the original according to the given set of parameters
	 */
	public static List<List<IPoint>> transformSequence(List<List<IPoint>> sequence, double shiftX, double shiftY, double scaleX, double scaleY) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(SketchUtils.transformPoints(sequence.get(i), shiftX, shiftY, scaleX, scaleY));
		return newSequence;
	}

	/**
	 * Method transforms the coordinate system given the set of transformation parameters 
	 * @param points sketched item composed of a set of points.
	 * @param shiftX translation along X
	 * @param shiftY translation along Y
	 * @param scaleX scale along X
	 * @param scaleY scale along Y
	 * @return sketched item composed of a set of points with transformation from the original according to the given set of parameters
	 */
	public static List<IPoint> transformPoints(List<IPoint> points, double shiftX, double shiftY, double scaleX, double scaleY) {
		List<IPoint> newPoints = new ArrayList<IPoint>();
		for(int i=0; i<points.size(); ++i) {
			Point pt = new Point();
			// The shift is applied before the scale. Example: x = 5, shiftX = 2, scaleX = 3 gives
			// (5 - 2) * 3 = 9. New points are created and the input points are not modified.
			pt.setX( (points.get(i).getX() - shiftX) * scaleX );
			pt.setY( (points.get(i).getY() - shiftY) * scaleY );
			newPoints.add(pt);
		}
		
		return newPoints;
	}
	
	/**
	 * Method translates the coordinate system given a dX and a dY
	 * @param sequence multi-stroke sketch item.
	 * @param shiftX translation along X
	 * @param shiftY translation along Y
	 * @return multi-stroke sketch item translated from the original
	 */
	public static List<List<IPoint>> translateSequence(List<List<IPoint>> sequence, double shiftX, double shiftY) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(SketchUtils.translatePoints(sequence.get(i), shiftX, shiftY));
		return newSequence;
	}

	/**
	 * Method translates the coordinate system given a dX and a dY
	 * @param points sketched item composed of a set of points.
	 * @param shiftX translation along X
	 * @param shiftY translation along Y
	 * @return sketched item composed of a set of points and translated from the original
	 */
	public static List<IPoint> translatePoints(List<IPoint> points, double shiftX, double shiftY) {
		List<IPoint> newPoints = new ArrayList<IPoint>();
		for(int i=0; i<points.size(); ++i) {
			Point pt = new Point();
			// The shift is subtracted, so (shiftX, shiftY) becomes the new origin.
			pt.setX( points.get(i).getX() - shiftX );
			pt.setY( points.get(i).getY() - shiftY );
			newPoints.add(pt);
		}
		
		return newPoints;
	}
	
	/**
	 * Method scales the coordinate system given a dX and a dY
	 * @param sequence multi-stroke sketch item.
	 * @param scaleX scale along X
	 * @param scaleY scale along Y
	 * @return multi-stroke sketch item scaled from the original given scaleX and scaleY
	 */
	public static List<List<IPoint>> scaleSequence(List<List<IPoint>> sequence, double scaleX, double scaleY) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(SketchUtils.scalePoints(sequence.get(i), scaleX, scaleY));
		return newSequence;
	}

	/**
	 * Method scales the coordinate system given a dX and a dY
	 * @param points sketched item composed of a set of points.
	 * @param scaleX scale along X
	 * @param scaleY scale along Y
	 * @return sketched item composed of a set of points and scaled from the original
	 */
	public static List<IPoint> scalePoints(List<IPoint> points, double scaleX, double scaleY) {
		List<IPoint> newPoints = new ArrayList<IPoint>();
		for(int i=0; i<points.size(); ++i) {
			Point pt = new Point();
			pt.setX( points.get(i).getX() * scaleX );
			pt.setY( points.get(i).getY() * scaleY );
			newPoints.add(pt);
		}
		
		return newPoints;
	}
	
	/**
	 * Method rotates the coordinate system given an original position of rotation and an angle
	 * @param sequence multi-stroke sketch item.
	 * @param angle angle of rotation
	 * @param originX position to rotate of X
	 * @param originY position to rotate of Y
	 * @return multi-stroke sketch item rotated from the original
	 */
	public static List<List<IPoint>> rotateSequence(List<List<IPoint>> sequence, double angle, double originX, double originY) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(SketchUtils.rotatePoints(sequence.get(i), angle, originX, originY));
		return newSequence;
	}

	/**
	 * Method rotates the coordinate system given an original position of rotation and an angle
	 * @param points sketched item composed of a set of points.
	 * @param angle angle of rotation
	 * @param originX position to rotate of X
	 * @param originY position to rotate of Y
	 * @return sketched item composed of a set of points and rotated from the original
	 */
	public static List<IPoint> rotatePoints(List<IPoint> points, double angle, double originX, double originY) {
		List<IPoint> newPoints = new ArrayList<IPoint>();
		
		double cosine = Math.cos(angle);
		double sine = Math.sin(angle);
		
		for(int i=0; i<points.size(); ++i) {
			double x = points.get(i).getX();
			double y = points.get(i).getY();
			
			// Angle is in radians. A positive angle turns counter-clockwise when y points up.
			// Example: (1, 0) rotated by π/2 about (0, 0) gives about (0, 1).
			double dX = (x-originX)*cosine - (y-originY)*sine + originX;
	        double dY = (y-originY)*cosine + (x-originX)*sine + originY;
	        
	        Point pt = new Point();
			pt.setX( dX );
			pt.setY( dY );
			newPoints.add(pt);
		}
		
		return newPoints;
	}
	
	/***
	 * Method transforms a sketch item composed of a sequence of primitives into a sequence composed of strokes.
	 * The behaviour of the method is like a gluing set of primitives since it takes the set of points (in original form)
	 * of each primitive.
	 * @param sequence multi-stroke sketch item in the form of primitives.
	 * @return multi-stroke sketch item in the form of strokes.
	 */
	public static List<List<IPoint>> primitiveToSequence(List<Primitive> sequence) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		// Each primitive becomes one stroke, in the same order.
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(sequence.get(i).getOriginalPoints());
		return newSequence;
	}

	/**
	 * Method transforms a multi-stroke sketch item into a set of points unraveling the strokes
	 * @param sequence multi-stroke sketch item.
	 * @return sketched items composed of a set of points.
	 */
	public static List<IPoint> sequenceToPoints(List<List<IPoint>> sequence) {
		List<IPoint> points = new ArrayList<IPoint>();
		// The result holds the same point objects as the input, not copies, in stroke order.
		for(int i=0; i<sequence.size(); ++i)
			for(int k=0; k<sequence.get(i).size(); ++k)
				 points.add(sequence.get(i).get(k));
		
		return points;
	}
	
	/**
	 * Method rounds the coordintes of a multi-stroke sketch item up to the next higher integer
	 * @param sequence multi-stroke sketch item.
	 * @return multi-stroke sketch item whose coordinates are rounded to the next higher integer
	 */
	public static List<List<IPoint>> roundSequence(List<List<IPoint>> sequence) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(SketchUtils.roundPoints(sequence.get(i)));
		return newSequence;
	}

	/**
	 * Method rounds the coordintes of a sketched item up to the next higher integer
	 * @param points sketched item composed of a set of points.
	 * @return sketched item whose coordinates are rounded to the next higher integer
	 */
	public static List<IPoint> roundPoints(List<IPoint> points) {
		List<IPoint> newPoints = new ArrayList<IPoint>();
		for(int i=0; i<points.size(); ++i) {
			Point pt = new Point();
			// Math.ceil rounds towards positive infinity, so 2.1 becomes 3.0 and -1.5 becomes
			// -1.0.
			pt.setX( Math.ceil( points.get(i).getX() ) );
			pt.setY( Math.ceil( points.get(i).getY() ) );
			newPoints.add(pt);
		}
		
		return newPoints;
	}
	
	/**
	 * Method returns a copy of a given sketch item whose coordinates fit into the given square 
	 * @param sequence multi-stroke sketch item.
	 * @param dMaxDimension maximum dimension of the squared space in which to fit the sketch item
	 * @return squared version of the original sketch item to fit into the given space
	 */
	public static List<List<IPoint>> fitSequence(List<List<IPoint>> sequence, double dMaxDimension) {
		// define bounding box
		SketchBoundingBox bb = new SketchBoundingBox(sequence);
		
		// translate
		sequence = SketchUtils.translateSequence(sequence, bb.getMinX(), bb.getMinY());
		
		// scale
		double dMax = Math.max(bb.getWidth(), bb.getHeight());
		// After the translation the lower-left corner of the box sits at the origin. One factor
		// for both axes keeps the aspect ratio. Example: a 50 × 20 box with dMaxDimension 100 is
		// scaled by 2, giving 100 × 40. If all points coincide, dMax is 0, the scale is infinite,
		// and the coordinates come out as NaN.
		double dScale = dMaxDimension / dMax;
		sequence = SketchUtils.scaleSequence(sequence, dScale, dScale);
		
		return sequence;
	}
	
	/**
	 * Method transforms a sketch item by interpolating points in between the original given ones
	 * @param sequence multi-stroke sketch item.
	 * @return multi-stroke sketch item with interpolated points in between strokes
	 */
	public static List<List<IPoint>> interpolateSequence(List<List<IPoint>> sequence) {
		List<List<IPoint>> newSequence = new ArrayList<List<IPoint>>();
		for(int i=0; i<sequence.size(); ++i)
			newSequence.add(SketchUtils.interpolatePoints(sequence.get(i)));
		return newSequence;
	}

	/**
	 * Method transforms a sketched item by interpolating points in between the original given ones
	 * @param points sketched item composed of a set of points.
	 * @return sketched item composed of a set of points and with interpolated points in between the original
	 */
	public static List<IPoint> interpolatePoints(List<IPoint> points) {
		List<IPoint> newPoints = new ArrayList<IPoint>();
		
		for(int i=0; i<points.size(); ++i)
			newPoints.add(points.get(i));
		
		// Interpolated points are appended after all the original points, grouped by segment. They
		// are not placed between their endpoints in list order.
		for(int n=1; n<points.size(); ++n) {
			double startX = points.get(n-1).getX();
			double endX = points.get(n).getX();
			double startY = points.get(n-1).getY();
			double endY = points.get(n).getY();
			
			double deltaX = endX - startX;
			double deltaY = endY - startY;
			
			double dist = Math.sqrt( deltaX*deltaX + deltaY*deltaY );
			
			// Points are spaced one unit apart along each segment, and the endpoints are not
			// repeated. A segment of length 3.5 adds points at 1, 2 and 3. A segment of length 3
			// adds points at 1 and 2. A segment of length 1 or less adds none.
			for(int k=1; k<dist; ++k) {
				Point pt = new Point();
				pt.setX( startX + deltaX*k/dist );
				pt.setY( startY + deltaY*k/dist );
				newPoints.add(pt);
			}
		}
		
		return newPoints;
	}
	
	/**
	 * Method transposes a matrix and returns a transformed version of it
	 * @param aImage the considered matrix
	 * @param nWidth width of the matrix
	 * @param nHeight height of the matrix
	 * @return transposed version of the original matrix
	 */
	public static double[][] transposeImage(double[][] aImage, int nWidth, int nHeight){
		// aImage is indexed [y][x] and must have at least nHeight rows of at least nWidth values.
		// The result is indexed [x][y].
		double[][] dNewImage = new double[nWidth][nHeight];
		for (int y=0; y<nHeight; y++)
			for (int x=0; x<nWidth; x++)
				dNewImage[x][y] = aImage[y][x];
		return dNewImage;
	}

	/**
	 * Method resamples each stroke of a sketch item with points placed at equal distances along it.
	 * The distance is the (slightly enlarged) distance of the farthest point from the centroid divided by resampleInterval.
	 * @param sequence multi-stroke sketch item.
	 * @param resampleInterval number of intervals into which the farthest distance from the centroid is divided
	 * @return resampled version of the sketch item, stroke by stroke
	 */
	public static List<List<IPoint>> resample(List<List<IPoint>> sequence, double resampleInterval) {
		List<IPoint> points = new ArrayList<IPoint>();
		
		for( int i = 0; i < sequence.size(); i++ ) {
			for( int j = 0; j < sequence.get(i).size(); j++ ) {
				points.add(sequence.get(i).get(j));
			}
		}
		
		// The step length comes from all strokes together, so every stroke is resampled at the
		// same spacing.
		double centroidX = Geometry.getCentroidX( points );
		double centroidY = Geometry.getCentroidY( points );
		
		double maxDist = Geometry.getFarthestPoint( points , centroidX , centroidY );
		// Enlarges the farthest distance by 1%. Example: 100 becomes 101, and with
		// resampleInterval 50 the step is 2.02.
		maxDist *= 1.01;

		
		List<List<IPoint>> newSeq = new ArrayList<List<IPoint>>();
		points.clear();
		List<IPoint> temp = new ArrayList<IPoint>();
		// Resample stroke-by-stroke
		for(int i=0; i<sequence.size(); ++i) {
			List<IPoint> scaledPoints = new ArrayList<IPoint>();
			
			temp.clear(); temp.addAll(sequence.get(i));
			
			double interval = maxDist / resampleInterval;
			
			// Every stroke must have at least one point, otherwise get(0) throws. The first point
			// is always kept.
			IPoint prev = temp.get(0); scaledPoints.add(prev);
			// prev is not reset for each original point. Distances are measured from the last
			// generated point, and a new point is added only while the next original point is more
			// than one step away. The remainder carries over to the next point, and the last
			// original point is added only if a step lands on it.
			for( int j = 1; j < temp.size(); j++ ) {
				// If this point is farther away than 'interval', find the point on
				// the line that is a) on the line and b) exactly 'interval' away from
				// the previous point
				while( ( temp.get(j).getX() - prev.getX() ) * ( temp.get(j).getX() - prev.getX() ) +
				( temp.get(j).getY() - prev.getY() ) * ( temp.get(j).getY() - prev.getY() ) > interval*interval ) {
					// Compute the angle defined by the vector from point (j-1) to point (j)
					double angle = Math.atan2( temp.get(j).getY() - prev.getY() , temp.get(j).getX() - prev.getX() );
					// Compute the coordinates of new point
					prev = new Point( prev.getX() + Math.cos( angle ) * interval , prev.getY() + Math.sin( angle ) * interval , 0 );
					// Add newly-computed point to the sequence
					scaledPoints.add( prev );
				}
			}
			
			newSeq.add(scaledPoints);
		}
		
		return newSeq;
	}

	/**
	 * Normalises an item to be centred at the origin of the reference system, and have unitary variance along both axis.
	 * @param sequence Sequence of strokes containing the item to be normalised
	 * @return The item centred at the origin of the reference system, and with both variances along the axis unitary.
	 */
	public static List<List<IPoint>> normalize(List<List<IPoint>> sequence) {
		// Subtracting the mean moves the item's centre to the origin.
		double centerX = Geometry.getMeanX( sequence );
		double centerY = Geometry.getMeanY( sequence );
		
		List<List<IPoint>> newSeq = translateSequence(sequence, centerX, centerY);
				
		double stdevX = Geometry.getStandardDevX( newSeq );
		double stdevY = Geometry.getStandardDevY( newSeq );
		// Scaling happens only when both deviations are nonzero. A perfectly horizontal or
		// vertical item is centred but not scaled on either axis.
		if(stdevX != 0 && stdevY != 0) {
			newSeq =  scaleSequence(newSeq, 1/stdevX, 1/stdevY);
		}
		return newSeq;
	}
}
