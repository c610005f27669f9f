/*
 * Keeps a list of users and a per-user flag. replaceUsers swaps in a new set of users,
 * updateStates sets each flag from an id-to-number map, and removeAssistant clears one user's flag
 * while leaving that user in the list. Each mutator returns whether anything changed, except
 * replaceUsers, which always returns true.
 */
package com.zaltenex.liveclass.module.assistant.model;

import com.zaltenex.im.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssistantList {
    private List<User> users = new ArrayList<>();

    public List<User> getUsers() {
        return users;
    }

    public boolean replaceUsers(List<User> users) {
        this.users.clear();
        this.users.addAll(users);
        return true;
    }

    /**
     * 批量更新助理状态
     *
     * @param states
     * @return 返回true表示更新了;返回false表示未更新
     */
    public boolean updateStates(Map<Long, Integer> states) {
        boolean updated = false;

        Set<Map.Entry<Long, Integer>> entrys = states.entrySet();

        // Users whose id has no entry in the map keep their current flag, and updated turns true
        // only when some flag actually flips.
        Iterator<User> iterator = users.iterator();
        while (iterator.hasNext()) {
            User user = iterator.next();

            for (Map.Entry<Long, Integer> entry : entrys) {
                if (user.getUserId() == entry.getKey()) {
                    // Any value above zero means set: 2 gives true, while 0 or -1 give false. A
                    // null value throws when unboxed.
                    boolean online = (entry.getValue() > 0);
                    if (user.isFlagged() != online) {
                        user.setFlagged(online);
                        updated = true;
                    }
                    // Stops at the first entry with this id, since map keys are unique and no
                    // later entry could match.
                    break;
                }
            }
        }

        return updated;
    }

    public boolean removeAssistant(long userId) {
        Iterator<User> iterator = users.iterator();
        while (iterator.hasNext()) {
            User user = iterator.next();

            // Only the first user with this id is checked. If its flag is already clear, the
            // search ends and false is returned, the same as when no user matches.
            if (user.getUserId() == userId) {
                if (user.isFlagged()) {
                    user.setFlagged(false);
                    return true;
                }
                break;
            }
        }

        return false;
    }
}
