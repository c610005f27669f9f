package com.lorlanex.android.tiku.data.base;

/**
 * A type that is kept as JSON (in preferences) and read back through JsonMapper.
 */
public interface IJsonable {
}
