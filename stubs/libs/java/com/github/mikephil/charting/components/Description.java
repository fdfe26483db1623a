// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the chart's description text (callers only switch it off, so no text is kept).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
