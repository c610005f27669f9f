package com.lorlanex.android.tiku.ui.rank.model

/** The column header of a ranking list of the given ranking type (RankingBean's types). */
data class RankingTitleModel(val type: Int)
