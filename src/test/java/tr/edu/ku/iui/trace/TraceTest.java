package tr.edu.ku.iui.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.ladder.core.sketch.IPoint;
import org.ladder.core.sketch.Point;

public class TraceTest {

    @Test
    public void traceOfAVerticalStrokeIsScaledByItsDiagonal() {
        Trace trace = new Trace(null, new TraceParameters(4, 20, new RadonFunctional(), new RadonFunctional(), 1.0, 5));
        List<IPoint> stroke = Arrays.<IPoint>asList(new Point(5, 0, 0), new Point(5, 30, 0));

        double[][] image = trace.trace(Arrays.asList(stroke), 20, 4);

        // Scaled to 20 bins long: upright it falls into the middle column, lying flat it covers
        // each middle bin once.
        assertTrue(image[10][0] > 5);
        assertEquals(1, image[10][2], 1e-9);
    }
}
