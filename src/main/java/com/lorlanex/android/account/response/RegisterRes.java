package com.lorlanex.android.account.response;

/**
 * The reply to a registration.
 */
public class RegisterRes extends UserResponseRes {
}
