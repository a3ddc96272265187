/*
 * Checks that ChartTestActivity, created and taken through a normal lifecycle with no intent
 * extras, shows its wind and temperature readouts filled in as soon as it opens.
 */
package com.garravio.android.windandwave.activities;

import android.widget.TextView;

import com.garravio.android.windandwave.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChartTestActivityTest {

    @Test
    public void opensWithPeakHighlighted() {
        ChartTestActivity a = Robolectric.buildActivity(ChartTestActivity.class).setup().get();

        // The exact strings are compared, so a change in unit or format breaks the test even if
        // the numbers stay the same.
        assertEquals("30 km/h", ((TextView) a.findViewById(R.id.tv_wind_speed)).getText().toString());
        assertEquals("30℃", ((TextView) a.findViewById(R.id.tv_temperature)).getText().toString());
    }
}
