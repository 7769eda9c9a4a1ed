package tr.edu.ku.iui.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MiscUtil {
	
	/**
	 * Finds index of maximum of array.
	 * @param list The array.
	 */
	public static int FindMax(double[] list) {
		// An empty array yields -1.
		double best = Double.NEGATIVE_INFINITY;
		int bestIndex = -1;
		for (int index = 0; index < list.length; index++) {
			// The strict comparison keeps the first index when the maximum appears more than once.
			if (best < list[index]) {
				best = list[index];
				bestIndex = index;
			}
		}
		return bestIndex;
	}

	/**
	 * Scales values in an array so they sum up to 1.0.
	 * @param data The array.
	 * @return Scaling ratio. Returns the unchanged sum if it is not positive and the array can not be normalized.
	 */
	public static double normalise(double[] data) {
		double sum = 0.0;
		for (int featureIndex = 0; featureIndex < data.length; featureIndex++)
			sum += data[featureIndex];

		// When the sum is zero or negative the array is left as it is and that sum is returned.
		// Example: {1, 3} has sum 4, becomes {0.25, 0.75}, and 4 is returned.
		if (sum > 0) {
			for (int featureIndex = 0; featureIndex < data.length; featureIndex++)
				data[featureIndex] /= sum;

			return sum;
		}
		return sum;
	}

	/**
	 * Only entries whose mask value is exactly 1 are summed and scaled; the others keep their
	 * value. The mask must be at least as long as data.
	 */
	public static double normalise(double[] data, int[] mask) {
		double sum = 0.0;
		for (int featureIndex = 0; featureIndex < data.length; featureIndex++)
			if (mask[featureIndex] == 1)
				sum += data[featureIndex];

		if (sum > 0) {
			for (int featureIndex = 0; featureIndex < data.length; featureIndex++) {
				if (mask[featureIndex] == 1) {
					data[featureIndex] /= sum;
				}
			}
			return sum;
		}
		return sum;
	}

	/**
	 * Formats an integer value into a 5 character long String.
	 * Mainly used for converting image number to names.
	 * @param x The number.
	 * @return String representing the number.
	 */
	public static String Into5Digit(int x) {
		String t = "";
		// Only the lowest five digits are kept: 42 gives "00042" and 123456 gives "23456".
		for (int i = 0; i < 5; i++) {
			t = Integer.toString(x % 10) + t;
			x = x / 10;
		}
		return t;
	}

	/**
	 * Returns current Date Time as String in format yyyyMMdd_HHmmss.
	 * @return current Date Time as String.
	 */
	public static String getDateTimeString() {
		Date date = Calendar.getInstance().getTime();
		// A new formatter is made on each call because SimpleDateFormat holds mutable state and
		// must not be shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return sdf.format(date);
	}

	/**
	 * Returns Date as String in format yyyy-MM-dd HH:mm:ss.
	 * @return Date as String.
	 */
	public static String dateToString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * Converts milliseconds into String in form hour:min:sec.milisec h:mm:ss.SSS
	 * @param milliseconds The time.
	 * @return String representation of the time.
	 */
	public static String millisecondsToString(long milliseconds) {
        long ms = milliseconds;
		// Hours are not wrapped at 24. Example: 3723004 ms gives "1:02:03.004".
		int hours = (int)(ms / (3600 * 1000));
        ms = ms % (3600 * 1000);
		int minutes = (int)(ms / (60 * 1000));
        ms = ms % (60 * 1000);
		int seconds = (int)(ms / 1000);
        ms = ms % 1000;
		return String.format("%d:%02d:%02d.%03d", hours, minutes, seconds, ms);
	}

	/**
	 * Converts nanoseconds into String in form hour:min:sec.milisec h:mm:ss.SSS
	 * @param nanoseconds The time.
	 * @return String representation of the time.
	 */
	public static String nanosecondsToString(long nanoseconds) {
		// Integer division drops the sub-millisecond part, so 1999999 ns is shown as 1 ms.
		return millisecondsToString(nanoseconds / 1000000);
	}

	/**
	 * Returns String representation of the array.
	 * @param array The array to be converted.
	 * @return String representation of the array.
	 */
	public static String arrayToString(int[] array) {
		return arrayToString(array, -1);
	}

	/**
	 * Returns String representation of the array marking index.
	 * @param array The array to be converted.
	 * @param index Index to be marked.
	 * @return String representation of the array.
	 */
	public static String arrayToString(int[] array, int index) {
		String str = "";
		for (int i = 0; i < array.length; i++) {
			// The element at index is wrapped in angle brackets. Passing -1 marks nothing.
			// Example: {1, 2, 3} with index 1 gives "1, <2>, 3". An empty array gives "".
			if (i == index)
				str += "<" + array[i] + ">";
			else
				str += array[i];
			if (i != array.length-1)
				str += ", ";
		}
		return str;
	}

	/**
	 * Returns String representation of the array.
	 * @param array The array to be converted.
	 * @return String representation of the array.
	 */
	public static String arrayToString(double[] array) {
		return arrayToString(array,-1);
	}

	/**
	 * Returns String representation of the array marking index.
	 * @param array The array to be converted.
	 * @param index Index to be marked.
	 * @return String representation of the array.
	 */
	public static String arrayToString(double[] array, int index) {
		String str = "";
		for (int i = 0; i < array.length; i++) {
			String strDouble = Double.toString(array[i]).replace(",", ".");
			if (i == index)
				str += "<" + strDouble + ">";
			else
				str += strDouble;
			if (i != array.length-1)
				str += ", ";
		}
		return str;
	}

	/**
	 * Returns String representation of the array.
	 * @param array The array to be converted.
	 * @return String representation of the array.
	 */
	public static String arrayToString(String[] array) {
		return arrayToString(array, -1);
	}

	/**
	 * Returns String representation of the array marking index.
	 * @param array The array to be converted.
	 * @param index Index to be marked.
	 * @return String representation of the array.
	 */
	public static String arrayToString(String[] array, int index) {
		String str = "";
		for (int i = 0; i < array.length; i++) {
			if (i == index)
				str += "<" + array[i] + ">";
			else
				str += array[i];
			if (i != array.length-1)
				str += ", ";
		}
		return str;
	}

	/**
	 * Returns String representation of the array with each row preceded by "***"
	 * @param array The array to be converted
	 * @return String representation of the array.
	 */
	public static String arrayToString(double[][] array) {
		// Rows are not separated by anything other than the "***" marker, so {{1.0}, {2.0}} gives
		// "***1.0***2.0".
		String str = "";
		for (int i = 0; i < array.length; i++)
			str += "***" + MiscUtil.arrayToString(array[i], -1);
		return str;
	}

	/**
	 * Returns String representation of the array.
	 * @param array The array to be converted
	 * @return String representation of the array.
	 */
	public static String arrayToString(Object[] array) {
		return arrayToString(array, -1);
	}

	/**
	 * Returns String representation of the array marking index.
	 * @param array The array to be converted
	 * @return String representation of the array.
	 */
	public static String arrayToString(Object[] array, int index) {
		// Every element must be non-null, since toString() is called on each one.
		String str = "";
		for (int i = 0; i < array.length; i++) {
			if (i == index)
				str += "<" + array[i].toString() + ">";
			else
				str += array[i].toString();
			if (i != array.length-1)
				str += ", ";
		}
		return str;
	}

	/**
	 * Parses String containing comma separated list of integer values.
	 * @param strArray string containing list.
	 * @return Array.
	 */
	public static int[] parseStringArray(String strArray) {
		// Values are not trimmed, and Integer.parseInt rejects spaces, so "1, 2" throws
		// NumberFormatException. An empty string also throws.
		String[] strValues = strArray.split(",");
		int[] values = new int[strValues.length];
		for (int i = 0; i < strValues.length; i++)
			values[i] = Integer.parseInt(strValues[i]);
		return values;
	}

	public static double[] parseStringArray(String strArray, double[] aArray) {
		String[] strValues = strArray.split(",");
		double[] values = new double[strValues.length];
		for (int i = 0; i < strValues.length; i++)
			values[i] = Double.parseDouble(strValues[i]);
		return values;
	}
	
	/**
	 * Parses coma seperated list of test names.
	 * zernike, trace, shapecontext, shapectx, idm
	 * @param strArray comma separated list of test names.
	 * @return Return array of test names contained in it, or null if an unknown name is found.
	 */
	public static String[] parseTestNameArray(String strArray) {
		// Names must match exactly and are case-sensitive, with no trimming, so "zernike, trace"
		// returns null.
		String[] aTestNames = strArray.split(",");
		for (int i = 0; i < aTestNames.length; i++)
			if(	aTestNames[i].equals("zernike") ||
				aTestNames[i].equals("trace") ||
				aTestNames[i].equals("shapecontext") ||
				aTestNames[i].equals("shapectx") ||
				aTestNames[i].equals("idm")
				)
				continue;
			else
				return null;
		return aTestNames;
	}
	
	public static boolean createFolder(String strFolderName)
	{
		File file = new File(strFolderName);
		// mkdirs also creates any missing parent folders. A false result means they could not be
		// created. An existing path counts as success.
		if(!file.exists())
			return file.mkdirs();
		return true;
	}
	
	/**
	 * Takes x before y, unlike Math.atan2. The result is the angle of (x, y) in [0, 2π). Example:
	 * (-1, -1) gives π + π/4 = 5π/4, and (1, -1) gives 2π - π/4 = 7π/4.
	 */
	public static double customArcTan(double x, double y) {
		double d = 0;
		if(x == 0){
			if (y>0){ d = Math.PI/2; }
			else{ d = 3*Math.PI/2; }
		}
		
		else if (x>0 && y>=0) { d = Math.atan(y/x); }
		
		else if (x<0 && y>=0) { d = Math.PI + Math.atan(y/x); }
		
		else if (x<0 && y<0) { d = Math.PI + Math.atan(y/x); }
		
		else if (x>0 && y<0) { d = 2*Math.PI + Math.atan(y/x); } 
		
		return d;
		
	}

}
