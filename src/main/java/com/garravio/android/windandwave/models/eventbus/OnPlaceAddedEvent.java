/*
 * Event carrying the newly added Place, which subscribers read through getPlace.
 */
package com.garravio.android.windandwave.models.eventbus;

import com.garravio.android.windandwave.models.Place;

public class OnPlaceAddedEvent {

	private Place place;

	public OnPlaceAddedEvent(Place place) {
		super();
		this.place = place;
	}

	public Place getPlace() {
		return place;
	}
}
