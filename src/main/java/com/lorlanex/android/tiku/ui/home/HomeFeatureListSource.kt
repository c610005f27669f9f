/*
 * Feeds an Observable.create stream with the home feature tiles. Each tile is a HomeFeatureModel
 * given a mipmap resource id as its feature type and a fixed title string. The list is rebuilt
 * inside call, so every subscription gets its own new list and subscribers share no state. The
 * only input is the channel passed at construction, which decides whether the extra tile is added.
 */
package com.lorlanex.android.tiku.ui.home

import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel
import rx.Observable
import rx.Subscriber

/**
 * Builds the fixed feature grid synchronously: six entries always appear in this order, and a
 * seventh only for one channel.
 */
internal class HomeFeatureListSource(
        private val channel: String?
) : Observable.OnSubscribe<List<HomeFeatureModel>> {

    /**
     * Emits the whole list once and then completes; the list order is the display order, so
     * reordering adds here moves the grid tiles.
     */
    override fun call(subscriber: Subscriber<in List<HomeFeatureModel>>) {
        val list = mutableListOf<HomeFeatureModel>()

        val homeFeatureModelDay = HomeFeatureModel()
        // setFeatureType receives a drawable resource id here, so each tile's type value is the id
        // of its own icon.
        homeFeatureModelDay.setFeatureType(R.mipmap.home_ic_feature_day_exercise)
        homeFeatureModelDay.setTitle("每日一练")
        list.add(homeFeatureModelDay)

        val homeFeatureModelChallenge = HomeFeatureModel()
        homeFeatureModelChallenge.setFeatureType(R.mipmap.home_ic_feature_challenge)
        homeFeatureModelChallenge.setTitle("刷题挑战")
        list.add(homeFeatureModelChallenge)

        val homeFeatureModelReal = HomeFeatureModel()
        homeFeatureModelReal.setFeatureType(R.mipmap.home_ic_feature_real)
        homeFeatureModelReal.setTitle("真题·模考")
        list.add(homeFeatureModelReal)

        val model = HomeFeatureModel()
        model.setFeatureType(R.mipmap.home_ic_feature_wan_ren)
        model.setTitle("万人模考")
        list.add(model)

        val homeFeatureModelWrong = HomeFeatureModel()
        homeFeatureModelWrong.setFeatureType(R.mipmap.home_ic_feature_wrong)
        homeFeatureModelWrong.setTitle("错题本")
        list.add(homeFeatureModelWrong)

        val homeFeatureModelEssence = HomeFeatureModel()
        homeFeatureModelEssence.setFeatureType(R.mipmap.home_ic_feature_essence)
        homeFeatureModelEssence.setTitle("精讲章节")
        list.add(homeFeatureModelEssence)

        // The AR entry is only offered on this channel
        if ("tk_xiaofang" == channel) {
            val homeFeatureModelAr = HomeFeatureModel()
            homeFeatureModelAr.setFeatureType(R.mipmap.home_ic_feature_ar)
            homeFeatureModelAr.setTitle("AR识图")
            list.add(homeFeatureModelAr)
        }

        // Both calls run synchronously on the subscribing thread before subscribe returns. A null
        // channel or any other value leaves six tiles; only an exact, case-sensitive match adds
        // the seventh.
        subscriber.onNext(list)
        subscriber.onCompleted()
    }
}
