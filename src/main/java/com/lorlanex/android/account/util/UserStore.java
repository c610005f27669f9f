/*
 * Keeps the current User in a process-wide singleton that starts with an empty User rather than
 * null; saveUser updates memory and persists through AccountPrefUtils, setUser changes memory
 * only, and clearUser removes the stored entry and resets to an empty User.
 */
package com.lorlanex.android.account.util;

import android.content.Context;

import com.lorlanex.android.account.entity.User;

public class UserStore {

  private static UserStore instance = new UserStore();

  private User user = new User();

  private UserStore() {
  }

  public static UserStore getInstance() {
    return instance;
  }

  public User getUser() {
    return user;
  }

  public void saveUser(Context context, User user) {
    this.user = user;
    // Persisting after the in-memory swap means getUser already reflects the new user while it is
    // being saved.
    AccountPrefUtils.saveUser(context, user);
  }

  public void setUser(User user) {
    this.user = user;
  }

  public void clearUser(Context context) {
    // This must run before the reset below, because the stored entry is found by the current
    // user's id.
    AccountPrefUtils.removeUser(context, this.user.getId());
    this.user = new User();
  }

  public interface OnUserChangeListener {
    void onChanged(User user);
  }
}
