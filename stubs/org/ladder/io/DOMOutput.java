package org.ladder.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.ladder.core.sketch.ISketch;
import org.ladder.core.sketch.Point;
import org.ladder.core.sketch.Stroke;

/**
 * Stand-in for the LADDER library's XML writer, in the format that DOMInput reads.
 */
public class DOMOutput {

    public void toFile(ISketch sketch, File file) throws IOException {
        Element root = new Element("sketch");
        for (Stroke s : sketch.getStrokes()) {
            Element stroke = new Element("stroke");
            for (int i = 0; i < s.getNumPoints(); i++) {
                Point p = s.getPoint(i);
                Element point = new Element("point");
                point.setAttribute("x", Double.toString(p.getX()));
                point.setAttribute("y", Double.toString(p.getY()));
                point.setAttribute("time", Long.toString(p.getTime()));
                stroke.addContent(point);
            }
            root.addContent(stroke);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
        } finally {
            out.close();
        }
    }
}
