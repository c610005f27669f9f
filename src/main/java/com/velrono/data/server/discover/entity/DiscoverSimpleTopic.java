/*
 * Represents a topic by id and name only and supplies its insert text as the begin sign, the name,
 * a "#" and the end sign.
 */
package com.velrono.data.server.discover.entity;

/**
 * @FileName: com.velrono.data.server.discover.entity.DiscoverSimpleTopic.java
 * @Description: 话题没分类相关信息，不能关注话题
 */
public class DiscoverSimpleTopic extends DiscoverDynamicElement {
    protected long id;
    protected String topicName;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getInsertText() {
        return getPatternString();
    }

    @Override
    public String getPatternString() {
        // With begin sign "#" and name abc this gives "#abc#" followed by whatever
        // getEndPatternSign returns.
        return getBeginPatternSign() + getTopicName() + "#" + getEndPatternSign();
    }

    public String getTopicName() {
        return topicName;
    }

    @Override
    public String getBeginPatternSign() {
        return "#";
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
