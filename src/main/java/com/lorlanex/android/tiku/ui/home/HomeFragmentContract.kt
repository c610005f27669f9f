/*
 * Declares the contract between a home page view and its presenter. The presenter requests a
 * background image, the page model, a chapter record and the exam countdown, and the view receives
 * the results through the matching success and failure callbacks.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.home.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.model.HomePageModel

interface HomeFragmentContract {
    interface IHomeFragmentMvpView : MvpView {

        /************ presenter相关接口 ************/
        fun onGetBgImageEmpty()

        fun onGetBgImageSuccess(url: String)

        fun onGetPageModelSuccess(pageModel: HomePageModel, isCache: Boolean)

        fun onGetPageModelFailure(throwable: Throwable)

        fun onGetChapterRecordSuccess(model: HomeChapterRecordModel)

        fun onGetChapterRecordFailure(throwable: Throwable)

        fun onGetCountDownFailure(throwable: Throwable)

        fun onGetXmsUrl(url: String)

        fun onGetOpenId(openId: String)

        fun showCountDown(countDown: Int)

    }

    /**
     * The generic bound lets an implementation accept any MvpView subtype, in the same way
     * HomeCourseFragmentPresenter is bound to its own view interface.
     */
    interface IHomeFragmentMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun getBgImage(courseCategoryId: Int)

        /**
         * isRefresh marks a user-driven refresh as opposed to a first load.
         */
        fun getPageModel(passport: String,
                         boxId: Long,
                         categoryId: Int,
                         appId: String,
                         isRefresh: Boolean)

        fun getChapterRecord(categoryId: String, model: HomeChapterRecordModel)

        fun getCountDown(secondCategory: Int)
    }
}
