package com.garravio.android.windandwave.models.abstracts;

import com.orm.SugarRecord;

/**
 * Base of the app's Sugar tables. Sugar creates no table for this abstract class itself.
 */
public abstract class ASugarRecord extends SugarRecord {

    /**
     * True once the record has a database id, i.e. after its first save.
     */
    public boolean isSaved() {
        return getId() != null;
    }
}
