/*
 * Starts logging, extracts order-12 Zernike features from the .xml sketches under the COAD subset
 * directory, writes them to coad_zernike.arff, then stops logging.
 */
package tr.edu.ku.iui.features;

import java.io.IOException;

import org.jdom.JDOMException;

import tr.edu.ku.iui.util.LoggerHelper;
import tr.edu.ku.iui.zernike.ZernikeParameters;

public class Demo {

    public static void main(String[] args) throws IOException, JDOMException {
        LoggerHelper.startLogger();
        ZernikeParameters param = new ZernikeParameters(12);
        Extractor.extract("examples/COAD/subset/", param, ".xml");
        Extractor.writeArff("coad_zernike.arff","examples/COAD/subset", param, ".xml");
        LoggerHelper.stopLogger();
    }

}
