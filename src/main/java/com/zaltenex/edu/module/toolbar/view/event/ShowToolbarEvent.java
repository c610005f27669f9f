/*
 * Event type with no fields, so subscribers can react only to its arrival.
 */
package com.zaltenex.edu.module.toolbar.view.event;

public class ShowToolbarEvent {

    public ShowToolbarEvent(boolean orientation) {

    }
}
