package tr.edu.ku.iui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * FindMax gives index 1, where -1.5 is the largest of three negative values.
 */
public class MiscUtilTest {

    @Test
    public void findMaxPicksTheLargestNegativeValue() {
        assertEquals(1, MiscUtil.FindMax(new double[]{-3, -1.5, -2}));
    }
}
