package org.ladder.io;

import java.io.File;
import java.io.IOException;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.ladder.core.sketch.ISketch;
import org.ladder.core.sketch.Point;
import org.ladder.core.sketch.Sketch;
import org.ladder.core.sketch.Stroke;

/**
 * Stand-in for the LADDER library's XML reader. It reads the stand-in's own format, as DOMOutput
 * writes it: a sketch element holding stroke elements holding point elements with x, y and time.
 */
public class DOMInput {

    public ISketch parseDocument(File file) throws IOException, JDOMException {
        Element root = new SAXBuilder().build(file).getRootElement();
        if (!root.getName().equals("sketch")) {
            throw new JDOMException(file + " is not a sketch");
        }
        Sketch sketch = new Sketch();
        for (Object s : root.getChildren("stroke")) {
            Stroke stroke = new Stroke();
            for (Object p : ((Element) s).getChildren("point")) {
                Element e = (Element) p;
                stroke.addPoint(new Point(e.getAttribute("x").getDoubleValue(), e.getAttribute("y").getDoubleValue(), e
                    .getAttribute("time").getLongValue()));
            }
            sketch.addStroke(stroke);
        }
        return sketch;
    }
}
