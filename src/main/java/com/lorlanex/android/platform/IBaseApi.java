/*
 * Supplies a new request parameter table and turns a path into a URL.
 */
package com.lorlanex.android.platform;

import java.util.Hashtable;

public interface IBaseApi
{
    Hashtable<String, String> newParams();

    String getUrl(String path);
}
