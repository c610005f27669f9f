/*
 * Holds one team info entry as a plain bean: its id, style, title texts, click and auto actions,
 * and button list, all filled through setters. Nothing here parses or validates the values, so
 * each field stays 0 or null until it is set.
 */
package com.zaltenex.interactive;

import java.util.List;

/**
 * 战队信息
 */
public class TeamInfo {
    /**
     * 战队ID
     */
    private long id;

    /**
     * 战队信息样式
     */
    private int style;

    /**
     * 战队信息内容标题
     */
    private String title;

    /**
     * 战队信息内容副标题
     */
    private String subtitle;

    /**
     * 战队信息描述
     */
    private String desc;

    /**
     * 战队信息区域的默认点击动作
     */
    private String defaultAction;

    /**
     * 自动执行的动作
     */
    private String autoAction;

    /**
     * 信息区域按钮信息
     */
    private List<TeamButton> buttons;

    public String getAutoAction() {
        return autoAction;
    }

    /**
     * Returns the list reference stored by setButtons, so changes made through it show in this
     * object.
     */
    public List<TeamButton> getButtons() {
        return buttons;
    }

    public String getDefaultAction() {
        return defaultAction;
    }

    public String getDesc() {
        return desc;
    }

    public long getId() {
        return id;
    }

    public int getStyle() {
        return style;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAutoAction(String autoAction) {
        this.autoAction = autoAction;
    }

    /**
     * Keeps the caller's list itself rather than a copy; null is accepted and later returned by
     * getButtons.
     */
    public void setButtons(List<TeamButton> buttons) {
        this.buttons = buttons;
    }

    public void setDefaultAction(String defaultAction) {
        this.defaultAction = defaultAction;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
