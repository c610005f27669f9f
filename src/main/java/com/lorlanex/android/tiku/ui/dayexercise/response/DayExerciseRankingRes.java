package com.lorlanex.android.tiku.ui.dayexercise.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.rank.RankingBean;

import java.util.List;

/**
 * Server response of the day exercise ranking.
 */
public class DayExerciseRankingRes extends BaseRes {
    private List<RankingBean> data;

    public List<RankingBean> getData() {
        return data;
    }
}
