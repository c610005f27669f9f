package com.zaltenex.liveclass.component.handup.model;

/**
 * Hand-up states; None is the state before any hand-up action.
 */
public enum HandUpState {
	None,
	Up,       // 举手
	Down,     // 放下
	Disable,  // 禁用
}
