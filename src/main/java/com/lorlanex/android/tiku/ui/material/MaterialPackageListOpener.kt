/*
 * Opens MaterialPackageListActivity from the clicked view's context and reports the click to the
 * analytics helper. MaterialGroupDetailActivity uses it for its my-material button.
 */
package com.lorlanex.android.tiku.ui.material

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Stateless singleton, so one instance can serve as the listener for every click that opens the
 * material package list.
 */
internal object MaterialPackageListOpener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        MaterialPackageListActivity.start(v.context)
        // Click tracking is reported after the list activity has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
