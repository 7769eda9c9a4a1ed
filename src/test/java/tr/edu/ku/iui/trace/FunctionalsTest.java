package tr.edu.ku.iui.trace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks each trace functional against values worked out by hand for short series.
 */
public class FunctionalsTest {

    @Test
    public void functionalsReduceSeriesAsWorkedOutByHand() {
        double[] wave = {1, 0, -1, 0};
        // Sum.
        assertEquals(6, new RadonFunctional().calculate(new double[]{1, 2, 3}), 1e-9);
        // Total variation: 3 + 2.
        assertEquals(5, new GradientFunctional().calculate(new double[]{1, 4, 2}), 1e-9);
        // 2-norm.
        assertEquals(5, new IntegralFunctional(2, 0.5).calculate(new double[]{3, -4}), 1e-9);
        // The DFT of the wave is {0, 2, 0, 2}.
        assertEquals(2, new HarmonicFunctional(1).calculate(wave), 1e-9);
        assertEquals(0, new HarmonicFunctional(2).calculate(wave), 1e-9);
        // Both expectations equal the largest DFT magnitude: 2 for the wave, and 4 for four ones,
        // whose DFT is {4, 0, 0, 0}.
        assertEquals(2, new FFTFunctional().calculate(wave), 1e-9);
        assertEquals(4, new FFTFunctional().calculate(new double[]{1, 1, 1, 1}), 1e-9);
        // Bins weighted by index over n / 2: 0, 1 * 2 / 2, 0, 3 * 2 / 2.
        assertEquals(4, new FourierFunctional(1, 1).calculate(wave), 1e-9);
        // With p 2 and q 0.5, the weighted bins 0, 1, 0, 3 give the square root of 1 + 9.
        assertEquals(Math.sqrt(10), new FourierFunctional(2, 0.5).calculate(wave), 1e-9);
    }
}
