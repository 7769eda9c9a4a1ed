package tr.edu.ku.iui.util;

import java.util.List;

import org.ladder.core.sketch.IPoint;

/**
 * A tool to determine and report the bounding box for a single sketch item
 * or for a group of strokes.
 */
public class SketchBoundingBox {
	
	double m_dMinX;
	double m_dMinY;
	double m_dMaxX;
	double m_dMaxY;
	
	/**
	 * Constructor
	 * @param points Points delimiting the sketch item
	 * The notUsed argument has been used to resolve a conflict with another constructor
	 */
	public SketchBoundingBox(List<IPoint> points, List<IPoint> notUsed){
		// For an empty list all bounds stay 0, so width and height are 0.
		if(points.size() == 0) return;
		
		// Seeding from the first point rather than from 0 keeps the bounds correct when all
		// coordinates are negative or all are positive.
		m_dMinX = m_dMaxX = points.get(0).getX();
		m_dMinY = m_dMaxY = points.get(0).getY();
		
		for(int i=0; i<points.size(); ++i) {
			if(points.get(i).getX()>m_dMaxX) m_dMaxX = points.get(i).getX();
			if(points.get(i).getX()<m_dMinX) m_dMinX = points.get(i).getX();
			if(points.get(i).getY()>m_dMaxY) m_dMaxY = points.get(i).getY();
			if(points.get(i).getY()<m_dMinY) m_dMinY = points.get(i).getY();
		}
	}
	
	/**
	 * Constructor
	 * @param sequence Sequence of strokes delimiting a multi-stroke item
	 */
	public SketchBoundingBox(List<List<IPoint>> sequence) {
		// The dummy parameter on the other constructor is needed because List<IPoint> and
		// List<List<IPoint>> erase to the same type.
		if(sequence.size() == 0) return;
		// Seeds from the first stroke that has points; with no points at all the box stays all
		// zeros. Empty strokes are simply skipped.
		int first = 0;
		while(first < sequence.size() && sequence.get(first).size() == 0) ++first;
		if(first == sequence.size()) return;
		
		m_dMinX = m_dMaxX = sequence.get(first).get(0).getX();
		m_dMinY = m_dMaxY = sequence.get(first).get(0).getY();
		
		for(int i=0; i<sequence.size(); ++i)
			for(int n=0; n<sequence.get(i).size(); ++n) {
				if(sequence.get(i).get(n).getX()>m_dMaxX) m_dMaxX = sequence.get(i).get(n).getX();
				if(sequence.get(i).get(n).getX()<m_dMinX) m_dMinX = sequence.get(i).get(n).getX();
				if(sequence.get(i).get(n).getY()>m_dMaxY) m_dMaxY = sequence.get(i).get(n).getY();
				if(sequence.get(i).get(n).getY()<m_dMinY) m_dMinY = sequence.get(i).get(n).getY();
			}
		
	}
	
	public double getMinX() { return m_dMinX; }
	public double getMinY() { return m_dMinY; }
	public double getMaxX() { return m_dMaxX; }
	public double getMaxY() { return m_dMaxY; }
	public double getWidth() { return m_dMaxX - m_dMinX; }
	public double getHeight() { return m_dMaxY - m_dMinY; }

}
