package com.lorlanex.android.account.response;

/**
 * The top of every account server reply; the same reply as the user module's.
 */
public class UserBaseRes extends com.sylera.user.response.UserBaseRes {
}
