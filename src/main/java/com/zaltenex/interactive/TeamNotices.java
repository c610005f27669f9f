/*
 * Holds the parsed notices list as given. It is null until set, and the setter stores the caller's
 * list itself rather than a copy.
 */
package com.zaltenex.interactive;

import java.util.List;

/**
 * The team notices the class pushes, read from the pushed JSON: {"notices": [team, ...]}.
 */
public class TeamNotices {
    private List<TeamInfo> notices;

    public List<TeamInfo> getNotices() {
        return notices;
    }

    public void setNotices(List<TeamInfo> notices) {
        this.notices = notices;
    }
}
