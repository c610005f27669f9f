/*
 * Adapter that turns AnswerRankItem entries into ranking rows. The base adapter passes each item
 * to onBindViewHolder, which casts the holder built in onCreateViewHolder and has it fill four
 * text views. Those views show the name, the total answered, the right count or a formatted time,
 * and a rank cell that shows a badge for the first three places and a number otherwise.
 */
package com.zaltenex.edu.module.answercard.widget;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.answercard.model.AnswerRankItem;
import com.zaltenex.ghost.utils.DateUtils;
import com.zaltenex.ghost.widget.base.BaseAdapter;

public class AnswerCardRankListAdapter extends BaseAdapter<AnswerRankItem> {

    /**
     * Returns whatever the base class reports; onCreateViewHolder ignores viewType and inflates
     * the same row layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.lc_rank_item_view, parent, false);
        return new AnswerCardRankViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, AnswerRankItem data) {
        // The cast holds because onCreateViewHolder is the only source of holders and always
        // builds this type.
        AnswerCardRankViewHolder vh = (AnswerCardRankViewHolder) holder;
        vh.bindData(data);
    }



    private class AnswerCardRankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankView;
        private TextView nameView;
        private TextView totalCountView;
        private TextView rightCountView;

        public AnswerCardRankViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            rankView = itemView.findViewById(R.id.rankTv);
            nameView = itemView.findViewById(R.id.nameTv);
            totalCountView = itemView.findViewById(R.id.totalCountTv);
            rightCountView = itemView.findViewById(R.id.rightCountTv);
        }

        public void bindData(AnswerRankItem data) {
            nameView.setText(data.nickName);
            // The total is right plus wrong, so 7 right and 3 wrong shows 10.
            totalCountView.setText(String.valueOf(data.rightCount + data.wrongCount));
            rightCountView.setText(data.rightCount+"");
            // A positive createTime replaces the right count with the formatted time and hides the
            // total column; zero or a negative value keeps the counts.
            if (data.createTime > 0) {
                rightCountView.setText(DateUtils.formatTime(data.createTime));
                totalCountView.setVisibility(View.GONE);
            }
            // Text and background are cleared first because rows are reused, so a badge or number
            // left from an earlier item does not show through.
            rankView.setText("");
            rankView.setBackground(null);
            // Places 1 to 3 get a drawable badge and no text; any other index, including 0 or a
            // negative one, is shown as its number.
            switch (data.index) {
                case 1:
                    rankView.setBackgroundResource(R.drawable.lc_rank_1);
                    break;
                case 2:
                    rankView.setBackgroundResource(R.drawable.lc_rank_2);
                    break;
                case 3:
                    rankView.setBackgroundResource(R.drawable.lc_rank_3);
                    break;
                default:
                    rankView.setText("" + data.index);
                    Log.v("AnswerCardRank", "AnswerCardRank");
            }
        }
    }

}
