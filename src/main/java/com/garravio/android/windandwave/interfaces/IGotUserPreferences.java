/*
 * Supplies the implementer's backend UserPreferences model to callers.
 */
package com.garravio.android.windandwave.interfaces;

import com.garravio.windandwave.backend.api.model.UserPreferences;

public interface IGotUserPreferences {

    UserPreferences getUserPreferences();
}
