/*
 * Stand-in for MPAndroidChart's ComponentBase (2.x API; MPAndroidChart is not served here).
 * An axis or legend that keeps whether it is shown and its text size.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
