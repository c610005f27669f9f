/*
 * Holds one user's id, nickname, level, role, presence state and a flag. Both shorter constructors
 * delegate to the five-argument one, which always clears the flag.
 */
package com.zaltenex.im.user;

public class User {
    private long userId;
    private String nickname;
    // 等级
    private int level;
    private RoleType role;
    private UserState state;
    /**
     * Changed only through setFlagged, since every constructor starts it false.
     */
    private boolean flagged;

    /**
     * These defaults apply when Message or UserFactory fills fields one by one: uid 0, empty
     * nickname, STUDENT, level 0, OFFLINE.
     */
    public User() {
        this(0, "", RoleType.STUDENT, 0, UserState.OFFLINE);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public RoleType getRole() {
        return role;
    }

    public UserState getState() {
        return state;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Level and state take the same defaults as in the no-argument form.
     */
    public User(long userId, String nickname, RoleType role) {
        this(userId, nickname, role, 0, UserState.OFFLINE);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public User(long userId, String nickname, RoleType role, int level, UserState state) {
        this.userId = userId;
        this.nickname = nickname;
        this.role = role;
        this.level = level;
        this.state = state;
        this.flagged = false;
    }

    public void setRole(RoleType role) {
        this.role = role;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setState(UserState state) {
        this.state = state;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
