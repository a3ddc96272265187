/*
 * General app-wide values: message payload keys, topic names, the visit count before a rating
 * prompt, the view pager limit and the undo snackbar duration.
 */
package com.garravio.android.windandwave.constants;

/**
 * The general constants
 */
public class Constants {
    public static final String TOPIC_KEY_URL = "url";
    public static final String TOPIC_KEY_DESCRIPTION = "description";
    public static final String TOPIC_KEY_IMAGE_URL = "image_url";
    public static final String TOPIC_KEY_TITLE = "title";
    public static final String TOPIC_KEY_SENT_TIME = "google.sent_time";

    public static final String TOPIC_NEWS = "news";
    public static final String TOPIC_OTHER = "OTHER";

    // Prompt Give Rating Dialog
    public static final int PROMPT_GIVE_RATING_DIALOG_VISITS = 10;

    public static final int VIEWPAGER_LIMIT = 3;

    /**
     * Duration in milliseconds, so 8_000 is eight seconds.
     */
    public static final int SNACKBAR_UNDO_DURATION = 8_000;
}
