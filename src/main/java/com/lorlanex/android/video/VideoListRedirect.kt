/*
 * Handles app links with the discover/beikaoleyuan prefix by opening VideoListActivity for the sid
 * query parameter. Any other URL, or a sid that is not positive, falls through to SimpleRedirect's
 * handling.
 */
package com.lorlanex.android.video

import android.content.Context
import android.net.Uri
import com.lorlanex.android.platform.kt.intQueryParam
import com.lorlanex.android.platform.redirect.SimpleRedirect
import com.yy.android.educommon.log.YLog

class VideoListRedirect : SimpleRedirect() {
    override fun handleUrl(context: Context?, url: String?): Boolean {
        if (url != null && url.startsWith("app://discover/beikaoleyuan?")) {
            val uri = Uri.parse(url)
            val sid = uri.intQueryParam("sid")
            if (sid > 0) {
                VideoListActivity.launch(context!!, categoryId = sid)
                return true
            } else {
                // Because true is not returned here, the base handler still receives the URL.
                YLog.d(this, "wrong url: $url")
            }
        }
        return super.handleUrl(context, url)
    }
}
