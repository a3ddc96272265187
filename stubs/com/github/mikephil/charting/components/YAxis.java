// Stand-in for MPAndroidChart 3.x YAxis (not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
