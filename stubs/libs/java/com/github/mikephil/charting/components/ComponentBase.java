// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): what all chart parts share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    /** Text size in dp, kept within 6..24. */
    public void setTextSize(float size) { textSize = Math.max(6f, Math.min(24f, size)); }
    public float getTextSize() { return textSize; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
}
