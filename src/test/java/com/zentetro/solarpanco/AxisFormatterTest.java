/*
 * Runs the same seven x values through TextAxisValueFormatter and TextAxisValueFormatterLine, so
 * the two must give identical labels, then builds each with a null list.
 */
package com.zentetro.solarpanco;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AxisFormatterTest {

    /** Both formatters name whole indices inside their list and give "" for anything else. */
    @Test
    public void formattersNameOnlyIndicesInsideTheirList() {
        List<String> names = Arrays.asList("Jan", "Feb", "Mar");
        for (IAxisValueFormatter formatter : new IAxisValueFormatter[]{
                new TextAxisValueFormatter(names), new TextAxisValueFormatterLine(names)}) {
            // A value of 1.9 gives "Feb", so a fraction is dropped, not rounded up. Values 3 and
            // 3.5 are past the last index, 2, and -0.5 gives "" rather than "Jan".
            assertEquals(Arrays.asList("Jan", "Feb", "Mar", "", "", "", ""), Arrays.asList(
                    formatter.getFormattedValue(0f, null), formatter.getFormattedValue(1.9f, null),
                    formatter.getFormattedValue(2f, null), formatter.getFormattedValue(3f, null),
                    formatter.getFormattedValue(3.5f, null), formatter.getFormattedValue(-0.5f, null),
                    formatter.getFormattedValue(-1f, null)));
        }
        // With a null list, construction and lookup must not throw; the label is "".
        assertEquals("", new TextAxisValueFormatter(null).getFormattedValue(0f, null));
        assertEquals("", new TextAxisValueFormatterLine(null).getFormattedValue(0f, null));
    }
}
