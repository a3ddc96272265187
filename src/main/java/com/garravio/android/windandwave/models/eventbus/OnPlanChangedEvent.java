/*
 * Holds the new plan value, set either through the constructor or through the setter.
 */
package com.garravio.android.windandwave.models.eventbus;

import com.garravio.common.windandwave.enums.PlanEnum;

public class OnPlanChangedEvent {

	private PlanEnum newPlan;

	/**
	 * With this constructor newPlan stays null until setNewPlan is called.
	 */
	public OnPlanChangedEvent() {
		super();
	}

	public OnPlanChangedEvent(PlanEnum newPlan) {
		super();
		this.newPlan = newPlan;
	}

	public PlanEnum getNewPlan() {
		return newPlan;
	}

	public void setNewPlan(PlanEnum newPlan) {
		this.newPlan = newPlan;
	}
}
