package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): a legend that is never drawn; its setters are
 * accepted and ignored.
 */
public class Legend {

    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public void setEnabled(boolean enabled) {}
    public void setForm(LegendForm form) {}
    public void setTextSize(float size) {}
    public void setTextColor(int color) {}
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {}
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {}
    public void setOrientation(LegendOrientation orientation) {}
    public void setDrawInside(boolean enabled) {}
}
