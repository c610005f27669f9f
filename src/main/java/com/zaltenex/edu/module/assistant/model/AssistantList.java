/*
 * Holds one list of users and applies status changes to their flag. Each update reports whether
 * any flag actually changed, so callers can skip refreshes that change nothing.
 */
package com.zaltenex.edu.module.assistant.model;

import com.zaltenex.im.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cached list of assistant users
 */
public class AssistantList {
    private List<User> users = new ArrayList<>();

    public List<User> getUsers() {
        return users;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so a list returned
     * earlier by getUsers sees the new users; always returns true.
     */
    public boolean setUsers(List<User> users) {
        this.users.clear();
        this.users.addAll(users);
        return true;
    }

    /**
     * @return 生效状态，false为无变化刷新
     */
    public boolean updateUserStatuses(Map<Long, Integer> userStatuses) {
        boolean result = false;
        Set<Map.Entry<Long, Integer>> allUserStatuses = userStatuses.entrySet();
        for (User user :
                users) {
            for (Map.Entry<Long, Integer> userStatus :
                    allUserStatuses) {
                // Users absent from the map keep their flag; for example {5→2} flags user 5 and
                // returns true if it was unflagged, while {5→0} clears that flag.
                if (user.getUserId() == userStatus.getKey()) {
                    boolean newStatus = userStatus.getValue() > 0;
                    if (user.isFlagged() != newStatus) {
                        user.setFlagged(newStatus);
                        result = true;
                    }
                    break;
                }
            }
        }
        return result;
    }

    public boolean resetUserStatus(long userId) {
        boolean result = false;
        for (User user :
                users) {
            // Only the first user with this id is examined; the result is true only if that user
            // was flagged.
            if (user.getUserId() == userId) {
                if (user.isFlagged()) {
                    user.setFlagged(false);
                    result = true;
                }
                break;
            }
        }
        return result;
    }
}
