/*
 * Carries the menu item id of the drawer page to open, set once at construction.
 */
package com.garravio.android.windandwave.models;

public class EventDrawerOpenPage {

    private int itemId;

    public EventDrawerOpenPage(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
