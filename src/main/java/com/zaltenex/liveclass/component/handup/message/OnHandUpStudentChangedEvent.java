/*
 * Event carrying a list of student ids; the list reference is stored and returned as given, so
 * holders share one list.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

public class OnHandUpStudentChangedEvent extends BaseEvent {
	private List<Integer> studentIds;

	public OnHandUpStudentChangedEvent(List<Integer> studentIds) {
		this.studentIds = studentIds;
	}

	public List<Integer> getStudentIds() {
		return studentIds;
	}
}
