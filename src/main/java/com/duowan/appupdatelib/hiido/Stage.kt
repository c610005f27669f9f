/*
 * Numbers each stage of the update for statistics events, from 0 for the check up to 5 for the
 * install.
 */
package com.duowan.appupdatelib.hiido

/**
 * The stage of the update that a statistics event reports (HiStat.stageKey), in the order the
 * update runs.
 */
object Stage {
    val instance: Stage get() = this

    const val checkUpdate = 0
    const val requestStage = 1
    const val connectStage = 2
    const val downloadStage = 3
    const val patchMerge = 4
    const val installStage = 5
}
