// Stand-in for MPAndroidChart 3.x Legend (not served).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
