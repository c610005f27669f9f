package com.lorlanex.android.tiku.ui.rank.model

import com.lorlanex.android.tiku.data.rank.RankingBean

/** One ranked user's row of a ranking list. */
data class RankingItemModel(val bean: RankingBean?)
