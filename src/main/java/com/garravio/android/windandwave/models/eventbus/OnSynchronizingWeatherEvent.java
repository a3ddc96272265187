/*
 * Pairs a place id with a flag saying whether weather synchronization is currently running for
 * that place.
 */
package com.garravio.android.windandwave.models.eventbus;

public class OnSynchronizingWeatherEvent {

	/**
	 * Identifies the place; its meaning is whatever the sender uses as a place id.
	 */
	private long placeId;
	private boolean synchronizing;

	public OnSynchronizingWeatherEvent(long placeId, boolean synchronizing) {
		super();
		this.placeId = placeId;
		this.synchronizing = synchronizing;
	}

	public long getPlaceId() {
		return placeId;
	}

	public void setPlaceId(long placeId) {
		this.placeId = placeId;
	}

	public boolean isSynchronizing() {
		return synchronizing;
	}

	public void setSynchronizing(boolean synchronizing) {
		this.synchronizing = synchronizing;
	}
}
