package tr.edu.ku.iui.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.jdom.DataConversionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tr.edu.ku.iui.idm.IDMParameters;
import tr.edu.ku.iui.shapecontext.ShapeContextParameters;
import tr.edu.ku.iui.trace.FourierFunctional;
import tr.edu.ku.iui.trace.TraceParameters;
import tr.edu.ku.iui.zernike.ZernikeParameters;

/**
 * Checks ParameterXml.parse, which reads extractor elements from a config file into Parameters
 * objects, and checks the theta-bin rule of ShapeContextParameters. A helper writes each case into
 * its own temporary file.
 */
public class ParameterXmlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String extractors) throws Exception {
        File file = tmp.newFile();
        FileWriter out = new FileWriter(file);
        // Wraps the elements in config and extractors, the layout that parse reads.
        out.write("<config><extractors>" + extractors + "</extractors></config>");
        out.close();
        return file.getPath();
    }

    @Test
    public void parseReadsEachExtractorInDocumentOrder() throws Exception {
        List<Parameters> params = ParameterXml.parse(write("<zernike order='8'/>"
            + "<idm kernelsize='5' sigma='1.5' resampleInterval='40'/>"
            + "<shapeContext maxR='90' numBinsR='5' numBinsTheta='12'/>"
            + "<unknown/>"
            + "<trace angleCount='16' binCount='30' sigma='2' kernelSize='7'>"
            + "<fourier p='2' q='0.5'/><harmonic nHarmonic='3'/></trace>"));

        // Five elements give four results: the unknown element is skipped, and the rest keep their
        // document order.
        assertEquals(4, params.size());
        assertEquals(8, ((ZernikeParameters) params.get(0)).getOrder());
        IDMParameters idm = (IDMParameters) params.get(1);
        assertEquals(5, idm.getKernelsize());
        assertEquals(1.5, idm.getSigma(), 0);
        assertEquals(40, idm.getResampleInterval());
        ShapeContextParameters shapeContext = (ShapeContextParameters) params.get(2);
        assertEquals(90, shapeContext.getMaxRadius(), 0);
        assertEquals(5, shapeContext.getNumBinsR());
        assertEquals(12, shapeContext.getNumBinsTheta());
        TraceParameters trace = (TraceParameters) params.get(3);
        assertEquals(16, trace.getAngleCount());
        assertEquals(30, trace.getBinCount());
        assertEquals(2, trace.getSigma(), 0);
        assertEquals(7, trace.getKernelSize());
        // The first child of trace sets functional 1 and the second sets functional 2; p and q are
        // printed as doubles.
        assertTrue(trace.getFunctional1() instanceof FourierFunctional);
        assertEquals("Fourierp2.0q0.5", trace.getFunctional1().toString());
        assertEquals("Harmonic3", trace.getFunctional2().toString());
    }

    @Test(expected = DataConversionException.class)
    public void parseRejectsAnUnknownFunctional() throws Exception {
        // radon is a known functional but median is not, so parse throws DataConversionException.
        ParameterXml.parse(write("<trace angleCount='16' binCount='30' sigma='2' kernelSize='7'>"
            + "<radon/><median/></trace>"));
    }

    @Test
    public void shapeContextParametersNeedThetaBinsInQuarters() {
        // 12 theta bins are accepted and 6 are rejected, which fits a rule that the count must be
        // a multiple of 4.
        new ShapeContextParameters(100, 12, 5);
        try {
            new ShapeContextParameters(100, 6, 5);
            // This line is reached only if the constructor returns. AssertionError is not an
            // IllegalArgumentException, so the catch does not swallow it and the test fails.
            throw new AssertionError("6 theta bins accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
