/*
 * A single shared click listener that opens the register dialog marked as coming from the profit
 * center. The success event therefore carries that flag as true.
 */
package com.lorlanex.android.distribution.ui.fragment

import android.view.View
import com.lorlanex.android.distribution.ui.activity.DistributionRegisterDialogActivity

internal object RegisterDialogClickListener : View.OnClickListener {
    /**
     * Opens the register dialog activity; the boolean flag is passed through as given to its start
     * method.
     */
    override fun onClick(view: View) {
        DistributionRegisterDialogActivity.start(view.context, true)
    }
}
