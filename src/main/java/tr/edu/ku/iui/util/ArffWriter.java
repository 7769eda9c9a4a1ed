/*
 * Writes a numeric dataset and its integer class labels as ARFF text: a relation line, one NUMERIC
 * attribute per column of the first row, a nominal class attribute, then one comma-separated row
 * per sample that ends in its label. data must not be empty, and classes needs one entry per row.
 */
package tr.edu.ku.iui.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ArffWriter 
{
	public static void write(String path, List<Integer> classes, List<double[]> data) throws IOException
	{
		FileWriter fstream = new FileWriter(path);
		BufferedWriter out = new BufferedWriter(fstream);
		try
		{
			out.write("@RELATION data\r\n");
			for (int i = 0; i < data.get(0).length; i++)
			{
				out.write("@ATTRIBUTE numAttr" + (i+1) + " NUMERIC" + "\r\n");
			}
			out.write("@ATTRIBUTE class {");
			// Every integer from 0 up to the largest label is declared, so labels {2, 0, 1} give
			// "{0, 1, 2}".
			int classNum = Collections.max(classes);
			for (int i = 0; i < classNum; i++)
			{
				out.write(i + ", ");
			}
			out.write(classNum + "}\r\n");
			out.write("@DATA\r\n");
			for (int i = 0; i < data.size(); i++)
			{
				for (int j = 0; j < data.get(i).length; j++)
				{
					out.write(data.get(i)[j] + ",");
				}
				if (i != data.size() - 1)
				{
					out.write(classes.get(i) + "\r\n");
				}
				else
				{
					out.write(classes.get(i).toString());
				}
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		} 
		finally 
		{
			out.close();
		}
	}
}
