/*
 * Carries no data, so receivers react only to the type of the instance.
 */
package com.garravio.android.windandwave.models.eventbus;

public class OnNewsClearedEvent {
}
