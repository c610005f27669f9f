package com.lorlanex.android.account.response;

import com.sylera.user.response.UserBaseRes;

/**
 * The reply to a user name check; success means the name is free.
 */
public class UserNameVerifyRes extends UserBaseRes {
}
