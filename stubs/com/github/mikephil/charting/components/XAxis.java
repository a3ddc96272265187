// Stand-in for MPAndroidChart 3.x XAxis (not served): the LineChart stand-in draws no axis labels, so the
// setting is ignored.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
