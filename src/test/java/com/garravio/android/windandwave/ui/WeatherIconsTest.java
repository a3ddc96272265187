/*
 * For every code in WeatherIcons.WWO_CODES, by day and by night, checks that the id WeatherIcons
 * picks equals the library R.string field with the same entry name, and that its string is one
 * character. It then checks that WeatherUtils.getWeatherIconStr gives different glyphs for code
 * 113 at hour 12, between the 06:45 AM sunrise and 07:30 PM sunset, and at hour 22, after sunset.
 * Finally it checks that the hour-22 glyph is the one CustomWeatherIconView shows for its
 * weatherIconResource attribute set to wi_night_clear.
 */
package com.garravio.android.windandwave.ui;

import android.content.res.Resources;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.Astronomy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The weather glyphs come from the library's resources under the ids its committed R pins. */
@RunWith(RobolectricTestRunner.class)
public class WeatherIconsTest {

    @Test
    public void glyphIdsAgreeWithPinnedLibraryIds() throws Exception {
        Resources res = AppTestSupport.app().getResources();
        for (int code : WeatherIcons.WWO_CODES) {
            for (boolean day : new boolean[]{true, false}) {
                int id = WeatherIcons.getIconStrResForWWOCode(code, day);
                // Reflection finds the library constant named after the resource's entry name, so
                // an id that differs from the library's compiled value fails the next assertion.
                int pinned = com.github.pwittchen.weathericonview.library.R.string.class
                        .getField(res.getResourceEntryName(id)).getInt(null);
                assertEquals(pinned, id);
                assertEquals(1, res.getString(pinned).length());
            }
        }

        Astronomy astro = new Astronomy().setSunrise("06:45 AM").setSunset("07:30 PM");
        assertEquals("\uf00d", WeatherUtils.getWeatherIconStr(res, 113, 12, astro));
        assertEquals("\uf02e", WeatherUtils.getWeatherIconStr(res, 113, 22, astro));

        CustomWeatherIconView view = new CustomWeatherIconView(AppTestSupport.app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.weatherIconResource, "@string/wi_night_clear").build());
        assertEquals("\uf02e", view.getText().toString());
    }
}
