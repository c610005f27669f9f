/*
 * Renders a subject's ranking as a RecyclerView of Visitable models, and each model's type() picks
 * its layout. Callers append models in display order with addModel: the user's own place, then the
 * heading, then the entries. Binding fills only the user row and the entry rows; the heading is
 * shown as inflated.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes;
import com.lorlanex.android.tiku.ui.mockexam.rank.model.MockExamUserRankDetailModel;
import com.lorlanex.android.tiku.ui.mockexam.rank.model.MockExamUserRankModel;

/**
 * The rows of a subject's ranking: the user's own place (ITEM_TYPE_A), the heading (ITEM_TYPE_B)
 * and one row for each entry (ITEM_TYPE_C).
 */
public class MockExamRankDetailAdapter extends AbstractBaseRecycleViewAdapter<Visitable> {

    public MockExamRankDetailAdapter(Context context) {
        super(context);
    }

    public void addModel(Visitable model) {
        addData(model);
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own type() is the view type, which onCreateViewHolder then matches to a
        // layout.
        return getItem(position).type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // Any type other than A or B, including ITEM_TYPE_C, gets the entry layout.
        if (viewType == MockExamItemTypeFactory.ITEM_TYPE_A) {
            layout = R.layout.mock_rank_detail_item_user;
        } else if (viewType == MockExamItemTypeFactory.ITEM_TYPE_B) {
            layout = R.layout.mock_rank_detail_item_title;
        } else {
            layout = R.layout.mock_rank_detail_item;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Visitable item = getItem(position);
        View view = holder.itemView;
        if (item instanceof MockExamUserRankDetailModel) {
            MockRankingListDetailRes.MockRankingListDetail detail = ((MockExamUserRankDetailModel) item).getRankDetail();
            // A row counts as ranked only with a detail and a non-empty ranking; otherwise both
            // rank and score show "-". For example, ranking "" with score "88" shows "-" twice.
            boolean ranked = detail != null && !TextUtils.isEmpty(detail.ranking);
            ((TextView) view.findViewById(R.id.tv_rank)).setText(ranked ? detail.ranking : "-");
            ((TextView) view.findViewById(R.id.tv_score)).setText(ranked ? detail.score : "-");
        } else if (item instanceof MockExamUserRankModel) {
            // The stored position is 0-based and shown plus one, so position 0 reads "1". rankPair
            // must be set before binding, because its name and score are read without a null
            // check.
            MockExamUserRankModel rank = (MockExamUserRankModel) item;
            ((TextView) view.findViewById(R.id.tv_rank)).setText(String.valueOf(rank.getPosition() + 1));
            ((TextView) view.findViewById(R.id.tv_name)).setText(rank.getRankPair().getUserName());
            ((TextView) view.findViewById(R.id.tv_score)).setText(rank.getRankPair().getScore());
        }
    }
}
