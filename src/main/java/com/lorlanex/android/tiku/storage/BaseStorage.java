package com.lorlanex.android.tiku.storage;

/**
 * Base of the storages, each a singleton over one DAO of the app's database.
 */
public abstract class BaseStorage {
}
