/*
 * Prepends a preselected "全部" tab with second category id 0 to a successful, non-empty tab list,
 * so the view gets it as the first entry.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionTabModel
import com.lorlanex.android.distribution.data.response.DistributionTabRes
import rx.functions.Action1

internal object AddAllCategoryAction : Action1<DistributionTabRes> {
    override fun call(tabRes: DistributionTabRes?) {
        // Null, failed or empty responses are left as they are, so an empty list stays empty.
        if (tabRes?.isSuccessful == true && !tabRes.data.isEmpty()) {
            val model = DistributionTabModel()
            model.secondCategoryName = "全部"
            model.categoryAlias = "全部"
            model.secondCategoryId = 0
            model.setSelected(true)
            tabRes.data.add(0, model)
        }
    }
}
