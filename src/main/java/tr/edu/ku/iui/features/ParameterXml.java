/*
 * Reads an XML file of extractor settings into Parameters objects. parse builds the document and
 * hands each "extractors" child of the root to parseExtractors, which sends each child element, by
 * name, to a parser that reads its attributes into a Parameters subclass. A trace element also
 * takes two nested functional elements, which parseFunctional maps by name. The results keep
 * document order; an unknown extractor name is reported on stderr and skipped, while an unknown
 * functional name aborts the parse with DataConversionException.
 */
package tr.edu.ku.iui.features;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tr.edu.ku.iui.idm.IDMParameters;
import tr.edu.ku.iui.shapecontext.ShapeContextParameters;
import tr.edu.ku.iui.trace.FFTFunctional;
import tr.edu.ku.iui.trace.FourierFunctional;
import tr.edu.ku.iui.trace.GradientFunctional;
import tr.edu.ku.iui.trace.HarmonicFunctional;
import tr.edu.ku.iui.trace.ITraceFunctional;
import tr.edu.ku.iui.trace.IntegralFunctional;
import tr.edu.ku.iui.trace.RadonFunctional;
import tr.edu.ku.iui.trace.TraceParameters;
import tr.edu.ku.iui.zernike.ZernikeParameters;

public class ParameterXml {

    /**
     * Only direct children of the root named "extractors" are read; several such blocks are joined
     * in document order.
     */
    public static List<Parameters> parse(String xmlPath) throws IOException, JDOMException {
        List<Parameters> parameters = new ArrayList<Parameters>();

        // The parser, with external entities disabled
        SAXBuilder parser = new SAXBuilder();
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        Document doc = parser.build(xmlPath);
        Element root = doc.getRootElement();
        List<Element> extractors = root.getChildren("extractors");
        for (Element e : extractors) {
            parameters.addAll(parseExtractors(e));
        }

        return parameters;
    }

    public static List<Parameters> parseExtractors(Element extractorsRoot) throws DataConversionException {
        List<Element> extractorElements = extractorsRoot.getChildren();
        List<Parameters> parameters = new ArrayList<Parameters>();
        for (Element e : extractorElements) {
            String name = e.getName();
            // Extractor names are compared case-sensitively, unlike functional names, which use
            // equalsIgnoreCase.
            if (name.equals("zernike")) {
                parameters.add(parseZernike(e));
            } else if (name.equals("idm")) {
                parameters.add(parseIdm(e));
            } else if (name.equals("shapeContext")) {
                parameters.add(parseShapeContext(e));
            } else if (name.equals("trace")) {
                parameters.add(parseTrace(e));
            } else {
                // The element is skipped, so the returned list can be shorter than the number of
                // child elements.
                System.err.println("Unknown test : " + name);
            }
        }
        return parameters;
    }

    private static Parameters parseTrace(Element e) throws DataConversionException {
        // getAttribute returns null for a missing attribute, so the next call fails; non-numeric
        // text throws DataConversionException. Every parser below reads attributes the same way.
        int angleCount = e.getAttribute("angleCount").getIntValue();
        int binCount = e.getAttribute("binCount").getIntValue();
        double sigma = e.getAttribute("sigma").getDoubleValue();
        int kernelSize = e.getAttribute("kernelSize").getIntValue();

        // The first two child elements, in order, become the two functionals:
        // <trace><radon/><fft/></trace> gives Radon, then FFT. Further children are ignored, and
        // fewer than two throws IndexOutOfBoundsException.
        ITraceFunctional f1 = parseFunctional((Element)e.getChildren().get(0));
        ITraceFunctional f2 = parseFunctional((Element)e.getChildren().get(1));

        return new TraceParameters(angleCount, binCount, f1, f2, sigma, kernelSize);
    }

    private static ITraceFunctional parseFunctional(Element element) throws DataConversionException {
        String name = element.getName();
        if (name.equalsIgnoreCase("fft")) {
            return parseFft(element);
        }
        if (name.equalsIgnoreCase("fourier")) {
            return parseFourier(element);
        }
        if (name.equalsIgnoreCase("gradient")) {
            return parseGradient(element);
        }
        if (name.equalsIgnoreCase("harmonic")) {
            return parseHarmonic(element);
        }
        if (name.equalsIgnoreCase("integral")) {
            return parseIntegral(element);
        }
        if (name.equalsIgnoreCase("radon")) {
            return parseRadon(element);
        }

        // Reaching this point rejects the whole file, not just this trace element.
        throw new DataConversionException(name, "");
    }

    /**
     * The radon, gradient and fft functionals take no settings, so their elements' attributes are
     * ignored.
     */
    private static ITraceFunctional parseRadon(Element element) {
        return new RadonFunctional();
    }

    private static ITraceFunctional parseIntegral(Element element) throws DataConversionException {
        double p = element.getAttribute("p").getDoubleValue();
        double q = element.getAttribute("q").getDoubleValue();
        return new IntegralFunctional(p, q);
    }

    private static ITraceFunctional parseHarmonic(Element element) throws DataConversionException {
        int nHarmonic = element.getAttribute("nHarmonic").getIntValue();
        return new HarmonicFunctional(nHarmonic);
    }

    private static ITraceFunctional parseGradient(Element element) {
        return new GradientFunctional();
    }

    private static ITraceFunctional parseFft(Element element) {
        return new FFTFunctional();
    }

    private static ITraceFunctional parseFourier(Element element) throws DataConversionException {
        double p = element.getAttribute("p").getDoubleValue();
        double q = element.getAttribute("q").getDoubleValue();
        return new FourierFunctional(p, q);
    }

    private static Parameters parseShapeContext(Element e) throws DataConversionException {
        double maxRadius = e.getAttribute("maxR").getDoubleValue();
        int numBinsR = e.getAttribute("numBinsR").getIntValue();
        int numBinsTheta = e.getAttribute("numBinsTheta").getIntValue();
        // The constructor takes the theta bin count before the radius bin count, the reverse of
        // the order in which they are read.
        return new ShapeContextParameters(maxRadius, numBinsTheta, numBinsR);
    }

    private static Parameters parseIdm(Element e) throws DataConversionException {
        // This attribute is spelled "kernelsize" here, while trace reads "kernelSize"; JDOM
        // matches attribute names case-sensitively.
        int kernelSize = e.getAttribute("kernelsize").getIntValue();
        double sigma = e.getAttribute("sigma").getDoubleValue();
        int resampleInterval = e.getAttribute("resampleInterval").getIntValue();
        return new IDMParameters(kernelSize, sigma, resampleInterval);
    }

    public static Parameters parseZernike(Element e) throws DataConversionException {
        int order = e.getAttribute("order").getIntValue();
        // Any Parameters subclass constructor throws IllegalArgumentException when its isOK check
        // fails, so bad values can also end a parse.
        return new ZernikeParameters(order);
    }

}
