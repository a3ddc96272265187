/*
 * Lets an implementer say whether a given long date is the one currently selected.
 */
package com.garravio.android.windandwave.interfaces;

public interface ICurrentlySelectedDate {

    boolean isCurrentlySelectedDate(long date);
}
