/*
 * Holds the app configuration and works out a country code from it, falling back to the device
 * locale. Replacing the configuration first reports its country code and flags to statistics.
 */
package sg.bigo.opensdk.api.impl

import android.content.Context
import android.text.TextUtils

import sg.bigo.opensdk.api.IAVContext
import sg.bigo.opensdk.api.IClientConfig
import sg.bigo.opensdk.api.struct.AppConfig

import sdk.stats.report.event.params.ConfigStatsParams

class ClientConfig(@JvmField var avContext: IAVContext, @JvmField var context: Context) : IClientConfig {
    @JvmField
    var appConfig: AppConfig = AppConfig()
    @JvmField
    var countryCode: String? = null

    /**
     * A non-empty channel code always wins and overwrites the cache; the locale country is used
     * only while the cache is empty.
     */
    override fun getCountryCode(): String? {
        if (!TextUtils.isEmpty(appConfig.mChannelCountryCode)) {
            countryCode = appConfig.mChannelCountryCode
            return countryCode
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.resources.configuration.locale.country
        }
        return countryCode
    }

    override fun getAppConfig(): AppConfig = appConfig

    override fun setAppConfig(config: AppConfig?) {
        val newConfig = config ?: AppConfig()

        avContext.statisticsManager.report(ConfigStatsParams(44).apply {
            put("mChannelCountryCode", newConfig.mChannelCountryCode)
            // Packs the three flags into bits 0 to 2: for example, bit0 and bit2 set gives 1 + 4 =
            // 5.
            put("flag", (if (newConfig.flagBit0) 1 else 0) + ((if (newConfig.flagBit1) 1 else 0) shl 1) + ((if (newConfig.flagBit2) 1 else 0) shl 2))
        })
        appConfig = newConfig
    }
}
