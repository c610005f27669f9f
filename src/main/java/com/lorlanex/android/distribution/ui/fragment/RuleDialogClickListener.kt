/*
 * A single shared click listener that opens the rule dialog with its income and withdrawal rules,
 * type 2. Being an object, one instance serves every view it is set on.
 */
package com.lorlanex.android.distribution.ui.fragment

import android.view.View
import com.lorlanex.android.distribution.ui.activity.DistributionRuleDialogActivity

internal object RuleDialogClickListener : View.OnClickListener {
    /**
     * Opens the rule dialog with type 2, using the clicked view's context as the launching
     * context.
     */
    override fun onClick(view: View) {
        DistributionRuleDialogActivity.start(view.context, 2)
    }
}
