/*
 * Event carrying the edited Place object, which subscribers read through getPlace.
 */
package com.garravio.android.windandwave.models.eventbus;

import com.garravio.android.windandwave.models.Place;

public class OnPlaceEditedEvent {

	private Place place;

	public OnPlaceEditedEvent(Place place) {
		super();
		this.place = place;
	}

	public Place getPlace() {
		return place;
	}
}
