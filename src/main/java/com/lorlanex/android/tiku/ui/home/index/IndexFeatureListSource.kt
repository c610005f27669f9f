/*
 * Supplies Observable.create with the feature tiles of the home index page. Each HomeFeatureModel
 * carries an icon resource, a title and a short description. HomeFragmentPresenter creates it with
 * its appId, and the resulting stream is one of the sources zipped into the page. A new list is
 * built on every subscription, so subscribers never share a list.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel
import rx.Observable
import rx.Subscriber

/**
 * productCode is only compared for equality. An empty string, which the presenter passes when
 * appId is null, gives the five-tile list.
 */
class IndexFeatureListSource(private val productCode: String) : Observable.OnSubscribe<List<HomeFeatureModel>> {

    override fun call(subscriber: Subscriber<in List<HomeFeatureModel>>) {
        // Order of additions is the display order of the home feature grid; reordering moves tiles
        // on screen.
        val list = ArrayList<HomeFeatureModel>()

        val realExamModel = HomeFeatureModel().apply {
            setIconRes(R.mipmap.home_ic_feature_real)
            setTitle("真题模考")
            setDescription("历年真题")
        }
        list.add(realExamModel)

        val recordModel = HomeFeatureModel().apply {
            setIconRes(R.mipmap.home_ic_feature_record)
            setTitle("练习记录")
            setDescription("练习合集")
        }
        list.add(recordModel)

        val wrongModel = HomeFeatureModel().apply {
            setIconRes(R.mipmap.home_ic_feature_wrong)
            setTitle("错题本")
            setDescription("错题合集")
        }
        list.add(wrongModel)

        // Only this product code gets the extra feature, inserted fourth so it sits before the
        // challenge entry.
        if ("tk_xiaofang" == productCode) {
            val arModel = HomeFeatureModel().apply {
                setIconRes(R.mipmap.home_ic_feature_ar)
                setTitle("AR识图")
                setDescription("还原实景")
            }
            // With this tile the list holds six entries, and challenge and essence move one place
            // later.
            list.add(arModel)
        }

        val challengeModel = HomeFeatureModel().apply {
            setIconRes(R.mipmap.home_ic_feature_challenge)
            setTitle("刷题挑战")
            setDescription("挑战对手")
        }
        list.add(challengeModel)

        val essenceModel = HomeFeatureModel().apply {
            setIconRes(R.mipmap.home_ic_feature_essence)
            setTitle("精讲考点")
            setDescription("更多精讲")
        }
        list.add(essenceModel)

        // Emits a single list then completes, synchronously on subscribe, so the stream never
        // errors and runs again per subscription.
        subscriber.onNext(list)
        subscriber.onCompleted()
    }
}
