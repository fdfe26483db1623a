// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the key naming each data set of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;

    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    /** Size of the colour mark in dp. */
    public void setFormSize(float size) { formSize = size; }
    public float getFormSize() { return formSize; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
}
