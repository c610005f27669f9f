/*
 * Submission payload that adds a lesson reference to the fields inherited from
 * DiscoverDynamicSubmitBean.
 */
package com.velrono.data.server.discover.entity;

public class MessageDynamicSubmitBean extends DiscoverDynamicSubmitBean {

    private MessageLessonIntentInfo contentRefElement;

    public MessageDynamicSubmitBean() {
        // Each new instance starts with source type 3, set through the inherited setter.
        this.setSourceType(3);
    }

    public MessageLessonIntentInfo getContentRefElement() {
        return contentRefElement;
    }

    public void setContentRefElement(MessageLessonIntentInfo contentRefElement) {
        this.contentRefElement = contentRefElement;
    }
}
