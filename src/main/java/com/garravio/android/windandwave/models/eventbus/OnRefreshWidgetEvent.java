package com.garravio.android.windandwave.models.eventbus;

/**
 * Carries no data, so receivers react only to the type of the instance.
 */
public class OnRefreshWidgetEvent {

}
