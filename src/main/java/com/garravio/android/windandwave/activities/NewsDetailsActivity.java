/*
 * Shows one stored news item in full. The item id comes in as an intent extra, the item is loaded
 * through News.findById, and the views are filled only when the callback delivers a result. The
 * image view is shown only for items with an image URL, and the read-more link appears only when
 * the item has a URL, which it then opens in a Custom Tab. The toolbar's up button acts as back.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AUserActivity;
import com.garravio.android.windandwave.models.News;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.android.windandwave.utils.Util;
import com.squareup.picasso.Picasso;

public class NewsDetailsActivity extends AUserActivity implements View.OnClickListener {

    /**
     * This key is shared by getIntent and initExtras; the read falls back to -1 when the extra is
     * absent.
     */
    private static final String BUNDLE_NEWS_ID = "news_id";
    public static final String BASIC_TAG = NewsDetailsActivity.class.getName();
    @BindView(R.id.toolbar_activity_news_details) Toolbar toolbar;
    @BindView(R.id.iv_activity_news_details) ImageView iv;
    @BindView(R.id.tv_activity_news_details_title) TextView tvTitle;
    @BindView(R.id.tv_activity_news_details_description) TextView tvDescription;
    @BindView(R.id.tv_activity_news_details_date) TextView tvDate;
    @BindView(R.id.tv_activity_news_details_read_more) TextView tvReadMore;

    private long mNewsId;
    private Picasso mPicasso;
    /**
     * Stays null until findById's onComplete runs; setupUi returns early while it is null.
     */
    private News mNews;

    public static Intent getIntent(Context context, long newsId) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(BUNDLE_NEWS_ID, newsId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);

        // Order matters: binding gives the views to initListeners and setupToolbar, initExtras
        // supplies mNewsId to loadData, and initVariables creates mPicasso before loadData's
        // callback can call setupUi.
        initExtras();
        initVariables();
        initListeners();
        setupToolbar();
        loadData();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initExtras() {
        mNewsId = getIntent().getLongExtra(BUNDLE_NEWS_ID, -1L);
    }

    private void initVariables() {
        mPicasso = Picasso.with(this);
    }

    private void initListeners() {
        tvReadMore.setOnClickListener(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void setupUi() {
        if (mNews == null) return;

        // Without an image URL the image view's visibility is left untouched. fit() sizes the
        // image to the view's measured bounds and centerCrop fills them, cropping the overflow.
        if (Util.isStringNotNull(mNews.getImageUrl())) {
            iv.setVisibility(View.VISIBLE);
            mPicasso.load(mNews.getImageUrl())
                    .fit()
                    .centerCrop()
                    .into(iv);
        }
        // Values rejected by Util.isStringNotNull become empty strings, so these views always
        // receive text.
        tvTitle.setText(Util.isStringNotNull(mNews.getTitle()) ? mNews.getTitle() : "");
        tvDescription.setText(Util.isStringNotNull(mNews.getDescription()) ? mNews.getDescription() : "");
        tvDate.setText(TimeUtil.getFormattedDate(this, mNews.getDate(),
                TimeUtil.DATE_PATTERN_WIDGET_LAST_UPDATE_KEY));
        // The link is shown only when the URL passes the check, and a GONE view takes no clicks.
        // OR-ing the underline flag keeps the view's other paint flags.
        tvReadMore.setVisibility(Util.isStringNotNull(mNews.getUrl()) ? View.VISIBLE : View.GONE);
        if (Util.isStringNotNull(mNews.getUrl()))
            tvReadMore.setPaintFlags(tvReadMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void loadData() {
        // onStart does nothing here; onComplete stores the result and fills the views.
        News.findById(mNewsId, new SimpleTask.SimpleCallback<News>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(News res) {
                mNews = res;
                setupUi();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_news_details_read_more:
                // The Custom Tab gets a share menu item, shows the page title, slides in and out
                // on entry and exit, and colours its toolbar with the app's primary colour.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.addDefaultShareMenuItem();
                builder.setShowTitle(true);
                builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, Uri.parse(
                        mNews.getUrl().contains("http") ?
                                mNews.getUrl() : "http://" + mNews.getUrl()));
                break;
        }
    }
}
