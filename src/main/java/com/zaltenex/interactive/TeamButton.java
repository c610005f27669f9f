/*
 * A plain title and action pair with setters. Both stay null until set, and the action is kept as
 * a string that nothing here interprets.
 */
package com.zaltenex.interactive;

/**
 * A button of a team's info area: its title and the action it opens.
 */
public class TeamButton {
    private String title;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
