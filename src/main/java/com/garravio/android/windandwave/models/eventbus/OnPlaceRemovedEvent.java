/*
 * Event carrying only the id of the removed place, not the Place object.
 */
package com.garravio.android.windandwave.models.eventbus;

public class OnPlaceRemovedEvent {

	private long placeId;

	public OnPlaceRemovedEvent(long placeId) {
		super();
		this.placeId = placeId;
	}

	public long getPlaceId() {
		return placeId;
	}
}
