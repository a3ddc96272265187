/*
 * Saves one News row, opens the news details screen with that row's id, and checks that the title
 * and description shown come from storage and that tapping read more starts a view intent for the
 * news URL with an http scheme added.
 */
package com.garravio.android.windandwave.activities;

import android.content.Intent;
import android.widget.TextView;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.News;
import com.garravio.common.windandwave.enums.PlanEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Test
    public void storedNewsShownAndReadMoreOpensItsUrl() {
        AppTestSupport.signedInUser(PlanEnum.FREE);
        AppTestSupport.runTasksInLine();
        News news = new News();
        news.setTitle("Season opens");
        news.setDescription("Lakes are open again.");
        news.setUrl("example.com/season");
        news.setDate(System.currentTimeMillis());
        // Saving must come before building the activity, because a SugarRecord gets its id only
        // when saved and the intent is built from getId().
        news.save();

        NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.getIntent(app(), news.getId())).setup().get();
        idle();
        assertEquals("Season opens", ((TextView) a.findViewById(R.id.tv_activity_news_details_title)).getText().toString());
        assertEquals("Lakes are open again.", ((TextView) a.findViewById(R.id.tv_activity_news_details_description)).getText().toString());

        a.findViewById(R.id.tv_activity_news_details_read_more).performClick();
        // Robolectric records the started activity rather than opening it, so the intent can be
        // inspected directly.
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://example.com/season", tab.getDataString());
    }
}
