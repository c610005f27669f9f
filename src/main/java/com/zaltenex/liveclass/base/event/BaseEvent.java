/*
 * Empty common base type for event classes, carrying no data.
 */
package com.zaltenex.liveclass.base.event;

public class BaseEvent {
}
