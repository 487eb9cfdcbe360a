/*
 * Stand-in for MPAndroidChart's ComponentBase (2.x API; MPAndroidChart is not served here).
 * An axis or legend. The chart stand-in draws neither, so these settings are ignored.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }
}
