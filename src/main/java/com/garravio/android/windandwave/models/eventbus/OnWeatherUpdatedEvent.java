/*
 * Event naming, by id, the place whose weather was updated.
 */
package com.garravio.android.windandwave.models.eventbus;

public class OnWeatherUpdatedEvent {

	private long placeId;

	public OnWeatherUpdatedEvent(long placeId) {
		super();
		this.placeId = placeId;
	}

	public long getPlaceId() {
		return placeId;
	}
}
