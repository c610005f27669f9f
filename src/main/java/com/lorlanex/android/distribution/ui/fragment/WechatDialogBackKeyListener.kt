/*
 * A key listener for a dialog over the profit center fragment. Back dismisses the dialog the
 * listener was built with. Then it opens the home activity's frozen-ambassador dialog when the
 * three conditions hold.
 */
package com.lorlanex.android.distribution.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import com.lorlanex.android.distribution.data.bean.AmbassadorManager
import com.lorlanex.android.distribution.ui.activity.DistributionHomeActivity

/**
 * Back dismisses the dialog passed in here, not the onKey parameter, so the listener must be built
 * with the same dialog it is set on.
 */
class WechatDialogBackKeyListener internal constructor(
    private val dialog: Dialog,
    private val fragment: DistributionProfitCenterFragment
) : DialogInterface.OnKeyListener {
    /**
     * Consumes only the back key; returning false for other keys lets the dialog handle them
     * normally.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                this.dialog.dismiss()
                // After closing, the frozen-ambassador dialog is shown only if the user is frozen,
                // has not closed it before, and the host is the home activity.
                if (AmbassadorManager.isAmbassadorFrozenStatus &&
                    !fragment.checkEverClosedFrozenDialog() &&
                    fragment.activity is DistributionHomeActivity
                ) {
                    (fragment.activity as DistributionHomeActivity).showAmbassadorFrozenDialog()
                }
                // Returns true whether or not the frozen dialog follows, so back never reaches the
                // dialog's own handling.
                return true
            }
            else -> return false
        }
    }

}
