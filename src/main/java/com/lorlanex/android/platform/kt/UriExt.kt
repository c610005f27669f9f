package com.lorlanex.android.platform.kt

import android.net.Uri

/**
 * The query parameter as an int: 0 where the URL lacks it or it is no number.
 */
fun Uri.intQueryParam(key: String): Int = getQueryParameter(key)?.toIntOrNull() ?: 0
