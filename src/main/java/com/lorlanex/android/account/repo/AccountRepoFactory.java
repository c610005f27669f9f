/*
 * Eagerly built singleton that creates one UserApiImpl at class load, so every caller of
 * getUserApi gets that same instance.
 */
package com.lorlanex.android.account.repo;

/**
 * Hands out the one account api that the screens share.
 */
public class AccountRepoFactory {
    private static final AccountRepoFactory INSTANCE = new AccountRepoFactory();

    private final IUserApi userApi = new UserApiImpl();

    public static AccountRepoFactory getInstance() {
        return INSTANCE;
    }

    public IUserApi getUserApi() {
        return userApi;
    }
}
