/*
 * Event carrying the updated News item, which subscribers read through getNews.
 */
package com.garravio.android.windandwave.models.eventbus;

import com.garravio.android.windandwave.models.News;

public class OnNewsUpdatedEvent {

	private News news;

	public OnNewsUpdatedEvent(News news) {
		super();
		this.news = news;
	}

	public News getNews() {
		return news;
	}
}
