/*
 * Provides static 2D geometry helpers for sketch points: the angle between two vectors as a
 * cos/sin pair, plus centroid, mean, sample standard deviation and largest-distance measures over
 * point lists. The methods that take List<List<IPoint>> flatten all inner lists into one set of
 * points, so every point counts equally no matter which stroke holds it. The overloads that take a
 * mean or centre skip recomputing it, which lets a caller compute getMeanX or getMeanY once and
 * reuse the value.
 */
package tr.edu.ku.iui.util;

import java.util.List;

import org.ladder.core.sketch.IPoint;

public class Geometry
{

    // vector two norm (length)
    private static double len(double[] v)
    {
        return Math.sqrt(Math.pow(v[0], 2) + Math.pow(v[1], 2));
    }

    // vector dot product
    private static double dotProduct(double[] v1, double[] v2)
    {
        return v1[0] * v2[0] + v1[1] * v2[1];
    }

    // vector cross product
    private static double crossProduct(double[] v1, double[] v2)
    {
        return v1[0] * v2[1] - v1[1] * v2[0];
    }

    // calculate cos of two vectors
    private static double calcCos(double[] v1, double[] v2)
    {
        // A zero-length vector makes both numerator and denominator zero, and the result is NaN.
        return dotProduct(v1, v2) / (len(v1) * len(v2));
    }

    // calculate sin of two vectors
    private static double calcSin(double[] v1, double[] v2)
    {
        // The sign comes from the cross product: v1 = [1, 0] and v2 = [0, 1] give +1, and swapping
        // them gives -1.
        return crossProduct(v1, v2) / (len(v1) * len(v2));
    }

    /**
     * Calculate the angle between two vectors
     * @param v1 the 1st vector given as [v1x, v1y]
     * @param v2 the 2nd vector given as [v2x, v2y]
     * @return the cos and sin of the angle as [cos, sin]
     */
    // ATTENTION!! works only for 2D
    public static double[] angleLineLine(double[] v1, double[] v2)
    {
        if (v1.length != 2 || v2.length != 2)
        {
            throw new IllegalArgumentException("Vectors have to be 2D [x, y]");
        }

        // For example, v1 = [1, 0] and v2 = [1, 1] give [0.7071, 0.7071].
        return new double[] { calcCos(v1, v2), calcSin(v1, v2) }; // calculate cos and sin
    }
    
    public static double getCentroidX (List<? extends IPoint> points)
    {
        // returns the average X coordinate of the given points
        double centroidX = 0;
        
        for (int i = 0; i < points.size(); i++)
        {
            centroidX += points.get(i).getX();
        }
        
        // An empty list divides 0 by 0 and returns NaN.
        centroidX /= points.size();
        
        return centroidX;
    }
    
    public static double getCentroidY (List<? extends IPoint> points)
    {
        // returns the average Y coordinate of the given points
        double centroidY = 0;
        
        for (int i = 0; i < points.size(); i++)
        {
            centroidY += points.get(i).getY();
        }
        
        centroidY /= points.size();
        
        return centroidY;
    }
    
    /**
     * Compares squared distances and takes the square root only once at the end. The point (3, 4)
     * seen from (0, 0) gives 25, then 5. An empty list returns 0.
     */
    public static double getFarthestPoint (List<? extends IPoint> points, double x, double y)
    {
    	// returns the maximum distance between any of the points and given x and y
    	double maxDist = 0;
    	for (int i = 0; i < points.size(); i++)
    	{
    		double currDist = Math.pow(points.get(i).getX() - x, 2) +
    				Math.pow(points.get(i).getY() - y, 2);
    		if (currDist > maxDist)
    		{
    			maxDist = currDist;
    		}
    	}
    	
    	return Math.sqrt(maxDist);
    }
    
    /**
     * Averages over all points of all inner lists. Unlike getCentroidX, it returns 0.0 when there
     * are no points at all.
     */
    public static double getMeanX (List<List<IPoint>> points)
	{
        double total = 0.0;
        int cnt = 0;
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {
                total += points.get(i).get(j).getX();
                cnt++;
            }
        }
        if (cnt == 0)
        {
        	return 0.0;
        }
        return total / cnt;
	}
    
    public static double getMeanY (List<List<IPoint>> points)
	{
        double total = 0.0;
        int cnt = 0;
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {
                total += points.get(i).get(j).getY();
                cnt++;
            }
        }
        if (cnt == 0)
        {
        	return 0.0;
        }
        return total / cnt;
	}

    /**
     * Sample standard deviation, divided by cnt - 1. For x values 1 and 3: the mean is 2, the
     * squared deviations sum to 2, and 2 / 1 gives sqrt(2), about 1.414. With zero or one point it
     * returns 0.0.
     */
    public static double getStandardDevX (List<List<IPoint>> points)
    {
        double sum = 0.0;
        int cnt = 0;
     
        double mean = getMeanX(points);
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {   
                double x = points.get(i).get(j).getX();
                sum += ((x - mean) * (x - mean));
                cnt++;
            }
        }
        if (cnt - 1 <= 0)
        {
        	return 0.0;
        }
        else
        {
        	return Math.sqrt(sum / (cnt - 1));
        }
    }
    
    /**
     * Same as above, but measured against the supplied meanX instead of the computed mean.
     */
    public static double getStandardDevX (List<List<IPoint>> points, double meanX)
    {
        double sum = 0.0;
        int cnt = 0;
     
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {   
                double x = points.get(i).get(j).getX();
                sum += ((x - meanX) * (x - meanX));
                cnt++;
            }
        }
        if (cnt - 1 <= 0)
        {
        	return 0.0;
        }
        else
        {
        	return Math.sqrt(sum / (cnt - 1));
        }
    }
    
    
    /**
     * Vertical counterpart of getStandardDevX, with the same cnt - 1 divisor and the same 0.0
     * result for fewer than two points.
     */
    public static double getStandardDevY (List<List<IPoint>> points)
    {
        double sum = 0.0;
        int cnt = 0;
     
        double mean = getMeanY(points);
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {   
                double y = points.get(i).get(j).getY();
                sum += ((y - mean) * (y - mean));
                cnt++;
            }
        }
        if (cnt - 1 <= 0)
        {
        	return 0.0;
        }
        else
        {
        	return Math.sqrt(sum / (cnt - 1));
        }
    }
    
    /**
     * Measured against the supplied meanY instead of the computed mean.
     */
    public static double getStandardDevY (List<List<IPoint>> points, double meanY)
    {
        double sum = 0.0;
        int cnt = 0;
     
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {   
                double y = points.get(i).get(j).getY();
                sum += ((y - meanY) * (y - meanY));
                cnt++;
            }
        }
        if (cnt - 1 <= 0)
        {
        	return 0.0;
        }
        else
        {
        	return Math.sqrt(sum / (cnt - 1));
        }
    }
    
    
    /**
     * The -1 start value is what comes back when there are no points, since any real distance is
     * at least 0. For x values 0, 2 and 10 the mean is 4 and the result is 6.
     */
    public static double getMaximumDistanceX (List<List<IPoint>> points) //calculates point with greatest horizontal distance from mean
	{
        double meanX = getMeanX(points);
        double maxDistanceX = -1;
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {
                double dist = Math.abs(points.get(i).get(j).getX() - meanX);
                if (dist > maxDistanceX)
                        maxDistanceX = dist;
            }
        }
        return maxDistanceX;
	}
    /**
     * Same search, measured from centerX instead of the mean.
     */
    public static double getMaximumDistanceX (List<List<IPoint>> points, double centerX) //calculates point with greatest horizontal distance from center
	{
        double maxDistanceX = -1;
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {
                double dist = Math.abs(points.get(i).get(j).getX() - centerX);
                if (dist > maxDistanceX)
                        maxDistanceX = dist;
            }
        }
        return maxDistanceX;
	}
    
    /**
     * Vertical counterpart of getMaximumDistanceX, returning -1 when there are no points.
     */
    public static double getMaximumDistanceY (List<List<IPoint>> points) //calculates point with greatest vertical distance from mean
	{
        double meanY = getMeanY(points);
        double maxDistanceY = -1;
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {
                double dist = Math.abs(points.get(i).get(j).getY() - meanY);
                if (dist > maxDistanceY)
                        maxDistanceY = dist;
            }
        }
        return maxDistanceY;
	}
    
    /**
     * Same search, measured from centerY instead of the mean.
     */
    public static double getMaximumDistanceY (List<List<IPoint>> points, double centerY) //calculates point with greatest vertical distance from center
	{
        double maxDistanceY = -1;
        for (int i = 0; i < points.size(); i++)
        {
            for (int j = 0; j < points.get(i).size(); j++)
            {
                double dist = Math.abs(points.get(i).get(j).getY() - centerY);
                if (dist > maxDistanceY)
                        maxDistanceY = dist;
            }
        }
        return maxDistanceY;
	}
}
