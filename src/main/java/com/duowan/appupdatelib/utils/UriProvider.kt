package com.duowan.appupdatelib.utils

import com.duowan.appupdatelib.UpdateManager

object UriProvider {

    fun buildResultUrl(appId: String): String {
        val result = "/api/result/$appId/report"
        return getBaseUrl() + result
    }


    fun buildCheckUrl(appId: String): String {
        val appIdUrl = "/api/check/$appId/check4update"
        return getBaseUrl() + appIdUrl
    }

    /**
     * The result depends on whether the update dialog is shown; it is not used in building the
     * URLs below.
     */
    private fun isHttps() = UpdateManager.isShowDialog

    /** The update server's address when the app's config names one; else the debug flag picks the host. */
    @JvmStatic
    var serverUrl: String? = null

    private fun getBaseUrl(): String {
        serverUrl?.let { return it }
        val protocol = "https://"

        // Only the debug flag chooses between the test and release hosts; both use https.
        return if (UpdateManager.isDebug()) "${protocol}test.release-server.example" else "${protocol}release-server.example"
    }
}
