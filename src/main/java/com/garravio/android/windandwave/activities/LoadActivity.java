/*
 * Routes the app to its first real screen and shows no layout of its own. On creation it reads the
 * login status from LoginUtil, starts exactly one of the sign-in, onboarding or main screens, then
 * finishes itself with no transition animation. Before it opens the main screen, it turns
 * notification extras on its launching intent into a saved News item, posts an OnNewsUpdatedEvent
 * and raises the unseen news counter. The intent action set by the two factory methods decides
 * whether the main screen opens in its search variant.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garravio.android.windandwave.activities.abstracts.AActivity;
import com.garravio.android.windandwave.models.News;
import com.garravio.android.windandwave.models.eventbus.OnNewsUpdatedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.LoginUtil;
import com.garravio.android.windandwave.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class LoadActivity extends AActivity {

    public static final String EXTRA_ACTION_SEARCH = "search_place";
    private static final String BASIC_TAG = LoadActivity.class.getName();
    private static final String ACTION_DEFAULT = "default";
    private static final String ACTION_SEARCH = "search";

    /**
     * Both factories set NEW_TASK and CLEAR_TASK, so the router becomes the root of a fresh task
     * and anything the task held is cleared. They differ in the action, which is what
     * gotoMainActivity reads to choose the main screen intent.
     */
    public static Intent getIntent(Context context){
        Intent intent = new Intent(context, LoadActivity.class);
        intent.setAction(ACTION_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent getIntentActionSearch(Context context){
        Intent intent = new Intent(context, LoadActivity.class);
        intent.setAction(ACTION_SEARCH);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_ACTION_SEARCH, true);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only FIREBASE_LOGGED and ONBOARDING are matched here; every other status falls through
        // to the main screen.
        LoginUtil.LoginStatus loginStatus = LoginUtil.getLoginStatus(this);
        if (loginStatus == LoginUtil.LoginStatus.FIREBASE_LOGGED) {
            gotoSignInActivity();
        } else if (loginStatus == LoginUtil.LoginStatus.ONBOARDING) {
            gotoOnboarding();
        } else {
            gotoMainActivity();
        }
        // Zero animations plus finish() keep the router unseen and off the back stack, so back
        // from the started screen does not return here.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected Activity getCurrentActivity() {
        return this;
    }

    @Override
    protected String getScreenName() {
        return BASIC_TAG;
    }

    @Override
    protected String getScreenClassOverride() {
        return BASIC_TAG;
    }

    private void gotoSignInActivity() {
        LogUtil.log(BASIC_TAG, "gotoSignInActivity");
        startActivity(SignInActivity.getIntent(this));
    }

    private void gotoOnboarding() {
        LogUtil.log(BASIC_TAG, "gotoOnboarding");
        startActivity(OnboardingActivity.getIntent(this));
    }

    private void gotoMainActivity() {
        LogUtil.log(BASIC_TAG, "gotoMainActivity");

        // getIntent(Context) puts no extras, so that path skips this block. A News is stored only
        // when the description passes Util.isStringsNotNull; the title, image, link and send time
        // are copied as found.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            String title = (String) b.get("title");
            String smallIconUrl = (String) b.get("image_url");
            String customLink = (String) b.get("url");
            String content = (String) b.get("description");
            Long sendTime = (Long) b.get("google.sent_time");
            if (Util.isStringsNotNull(content)) {
                News news = new News();
                news.setTitle(title);
                news.setMessage(content);
                news.setDescription(content);
                news.setImageUrl(smallIconUrl);
                news.setUrl(customLink);
                news.setDate(sendTime);
                // The item is saved before the event is posted, so a subscriber that reads stored
                // news on the event already finds it.
                news.save();

                EventBus.getDefault().post(new OnNewsUpdatedEvent(news));
                AppPreferences.incrementUnseenNewsCount(this);
            }
        }

        // The null check covers launch intents that carry no action; only an exact match with
        // ACTION_SEARCH opens the search variant.
        String dest = getIntent().getAction();
        if (Util.isStringNotNull(dest) && dest.equals(ACTION_SEARCH)){
            startActivity(MainActivity.getIntentActionSearch(this));
        } else {
            startActivity(MainActivity.getIntent(this));
        }
    }

}
