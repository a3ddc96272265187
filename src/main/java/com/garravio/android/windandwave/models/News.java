/*
 * Stores news items with Sugar and offers static finders that run their query on an AsyncTask
 * through SimpleTask. Each finder delivers its result to the callback on the UI thread. The
 * getters and setters read and write the stored columns.
 */
package com.garravio.android.windandwave.models;

import com.garravio.android.windandwave.models.abstracts.ASugarRecord;
import com.garravio.android.windandwave.tasks.SimpleTask;

import java.util.List;

/**
 * A news item received as a push message and stored with Sugar. date is the send time in
 * milliseconds.
 */
public class News extends ASugarRecord {

    private String title;
    private String message;
    private String description;
    private String imageUrl;
    private String url;
    /**
     * Boxed, so an item can have no date and getDate may return null.
     */
    private Long date;

    public News() {
    }

    /**
     * The callback receives null when no row has this id.
     */
    public static void findById(final long id, SimpleTask.SimpleCallback<News> callback) {
        new SimpleTask<Void, News>(callback) {
            @Override
            protected News doInBackground(Void... params) {
                // Resolves to SugarRecord.findById(Class, Long), not to this method, because of
                // the extra class argument.
                return findById(News.class, id);
            }
        }.execute();
    }

    /**
     * Every stored item, newest first.
     */
    public static void listAll(SimpleTask.SimpleCallback<List<News>> callback) {
        new SimpleTask<Void, List<News>>(callback) {
            @Override
            protected List<News> doInBackground(Void... params) {
                // SQLite sorts nulls lowest, so items without a date come last in this descending
                // order.
                return listAll(News.class, "DATE DESC");
            }
        }.execute();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
