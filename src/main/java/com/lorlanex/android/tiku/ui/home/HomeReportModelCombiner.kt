/*
 * Works as the combining function of a three-way zip, one response per argument. Every field is
 * read through a safe-call chain, so a null response, null data or null value gives a default
 * instead of throwing.
 */
package com.lorlanex.android.tiku.ui.home

import com.velrono.data.server.response.CountDownRes
import com.lorlanex.android.tiku.ui.home.model.HomeReportModel
import com.lorlanex.android.tiku.ui.home.response.UserDaysCalculateRes
import com.lorlanex.android.tiku.ui.home.response.UserQuestionCalculateRes
import rx.functions.Func3

/**
 * Merges three possibly null responses into one report model; any missing response or field falls
 * back to 0 or a null summary.
 */
internal object HomeReportModelCombiner : Func3<UserDaysCalculateRes?, UserQuestionCalculateRes?, CountDownRes?, HomeReportModel> {

    override fun call(userDaysCalculateRes: UserDaysCalculateRes?, userQuestionCalculateRes: UserQuestionCalculateRes?, countDownRes: CountDownRes?): HomeReportModel {
        // Score comes from the countdown value, 0 if countDownRes or its data is null.
        val score = if (countDownRes?.getData() != null) countDownRes.getData().getCountDown() else 0

        // A new model is built on each call, so separate zip emissions never share one instance.
        val model = HomeReportModel()
        // The days count goes into the correct count field, and on the next two lines the total
        // count is stored as done and the today count as total.
        model.setCorrectCount(userDaysCalculateRes?.getData()?.getDaysCount() ?: 0)
        model.setDoneCount(userQuestionCalculateRes?.getData()?.getTotalCount() ?: 0)
        model.setTotalCount(userQuestionCalculateRes?.getData()?.getTodayCount() ?: 0)
        model.setScore(score ?: 0)
        // The countdown data's url becomes the summary; with countDownRes = null the whole chain
        // yields null.
        model.setSummary(countDownRes?.getData()?.getUrl())
        return model
    }
}
