package com.zaltenex.edu.component.message.model;

/**
 * Holds no members.
 */
public interface MessageViewType {
}
