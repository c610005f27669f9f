/*
 * Binds the ranking row and header view holders directly, without a screen, to models built from
 * JSON parsed by Gson, then reads the views back through their bindings. One row holder is bound
 * twice, at positions 2 and 7, so the second bind must undo what the first set: the empty text and
 * the medal background. A second test checks the text shown when the server leaves out a row's
 * count.
 */
package com.lorlanex.android.tiku.ui.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.data.rank.RankingBean;
import com.lorlanex.android.tiku.databinding.ItemRankingListBinding;
import com.lorlanex.android.tiku.databinding.ItemRankingListTitleBinding;
import com.lorlanex.android.tiku.ui.rank.model.RankingItemModel;
import com.lorlanex.android.tiku.ui.rank.model.RankingTitleModel;
import com.lorlanex.android.tiku.ui.rank.viewholder.RankingItemViewHolder;
import com.lorlanex.android.tiku.ui.rank.viewholder.RankingTitleViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Ranking rows: the first three ranks (list positions 2 to 4) show a medal instead of a number; a
 * chapter ranking shows one index, under the header's one label.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingViewHoldersTest {

    @Test
    public void topRanksShowAMedalAndChapterRankingsOneIndex() {
        Context context = RuntimeEnvironment.getApplication();
        // Type 1 with only firstIndex is the chapter case: its single value shows in the second
        // index column and the first column hides.
        RankingBean bean = new Gson().fromJson("{\"uName\":\"李明\",\"firstIndex\":\"120\",\"type\":1}", RankingBean.class);
        RankingItemViewHolder item = new RankingItemViewHolder(ItemRankingListBinding.inflate(LayoutInflater.from(context), null, false));

        // Position 2 is rank 1, so the number text is empty and a medal background stands in.
        item.bindItemWithPosition(context, new RankingItemModel(bean), 2);
        // bind on the holder's own itemView reads the same views the holder fills, so this one
        // binding serves both binds below.
        ItemRankingListBinding row = ItemRankingListBinding.bind(item.itemView);
        assertEquals("", row.tvRankingNo.getText().toString());
        assertNotNull(row.tvRankingNo.getBackground());

        // Position 7 shows "6", since the rank is the position minus one. The background set at
        // position 2 must be cleared on this rebind.
        item.bindItemWithPosition(context, new RankingItemModel(bean), 7);
        assertEquals("6", row.tvRankingNo.getText().toString());
        assertNull(row.tvRankingNo.getBackground());
        assertEquals(View.INVISIBLE, row.tvFirstIndex.getVisibility());
        assertEquals("120", row.tvSecondIndex.getText().toString());

        RankingTitleViewHolder title = new RankingTitleViewHolder(ItemRankingListTitleBinding.inflate(LayoutInflater.from(context), null, false));
        // RankingTitleModel(1) is the header for type 1: its third label hides and the fourth
        // carries the one label for the single index.
        title.bindItemWithPosition(context, new RankingTitleModel(1), 0);
        assertEquals(View.INVISIBLE, title.getBinding().tvThirdLabel.getVisibility());
        assertEquals("答题数", title.getBinding().tvFourthLabel.getText().toString());
    }

    /** A 刷题 row the server sends without its count shows "-道" in place of the count. */
    @Test
    public void aBrushRowWithoutItsCountShowsADash() {
        Context context = RuntimeEnvironment.getApplication();
        // Type 5 with neither index field, so Gson leaves both count fields at their defaults.
        RankingBean bean = new Gson().fromJson("{\"uName\":\"李明\",\"type\":5}", RankingBean.class);
        RankingItemViewHolder item = new RankingItemViewHolder(ItemRankingListBinding.inflate(LayoutInflater.from(context), null, false));

        // Position 7 is outside the medal ranks, so only the count text is under test.
        item.bindItemWithPosition(context, new RankingItemModel(bean), 7);

        assertEquals("-道", ItemRankingListBinding.bind(item.itemView).tvSecondIndex.getText().toString());
    }
}
