/*
 * Keeps one process-wide GslbDns whose HttpDnsService is fetched on the first init and reused
 * after that. dnsService stays null until init has run.
 */
package com.duowan.appupdatelib.http.dns

import android.content.Context
import com.yy.gslbsdk.HttpDnsService

/**
 * The update library's hold on the GSLB DNS service, which names the server addresses in its
 * statistics.
 */
class GslbDns private constructor() {
    var dnsService: HttpDnsService? = null
        private set

    fun init(context: Context) {
        if (dnsService == null) {
            dnsService = HttpDnsService.getService()
        }
    }

    companion object {
        private val INSTANCE = GslbDns()

        @JvmStatic
        fun getInstance(): GslbDns = INSTANCE
    }
}
