package com.garravio.android.windandwave.services.firebase;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.activities.MainActivity;
import com.garravio.android.windandwave.models.News;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.PlanEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private static String serviceFor(String action) {
        List<ResolveInfo> found = app().getPackageManager()
                .queryIntentServices(new Intent(action).setPackage(app().getPackageName()), 0);
        assertEquals(1, found.size());
        return found.get(0).serviceInfo.name;
    }

    @Test
    public void pushServicesAreRegisteredAndTappedPushBecomesNews() {
        assertEquals(MessagingService.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(InstanceIdService.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));

        signedInUser(PlanEnum.FREE);
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), LoadActivity.class.getName())
                .putExtra("title", "Storm ahead")
                .putExtra("description", "Gusts over 40 knots")
                .putExtra("url", "example.com/storm")
                .putExtra("google.sent_time", 1000L);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, tap).setup().get();

        List<News> news = News.listAll(News.class);
        assertEquals(1, news.size());
        News item = news.get(0);
        assertEquals("Storm ahead|Gusts over 40 knots|example.com/storm|1000",
                item.getTitle() + "|" + item.getDescription() + "|" + item.getUrl() + "|" + item.getDate());
        assertEquals(1, AppPreferences.getUnseenNewsCount(app()));
        assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
    }
}
