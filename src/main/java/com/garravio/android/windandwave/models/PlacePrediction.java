package com.garravio.android.windandwave.models;

import org.parceler.Parcel;

/**
 * One place autocomplete suggestion: the place id, the main text and the secondary text.
 */
@Parcel
public class PlacePrediction {

    private String id;
    private String title;
    private String subtitle;

    public PlacePrediction() {
    }

    public PlacePrediction(String id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
