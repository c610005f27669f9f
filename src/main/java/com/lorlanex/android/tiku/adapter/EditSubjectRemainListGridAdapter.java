/*
 * Shows the remaining QuestionBox items as tappable chips labelled "+ " plus a short name built
 * from the item's level-3 category and its own name. Each tap is forwarded, with the chip's index,
 * to an optional listener that decides what happens to the item. Apart from that, a tap only
 * records an analytics click event.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditSubjectRemainListGridAdapter extends AbstractBaseRecycleViewAdapter<QuestionBox> {

    public interface OnRemainItemViewClickListener {
        void onRemainItemViewClick(int pos);
    }

    /**
     * Null until it is set; taps then only record the analytics event.
     */
    private OnRemainItemViewClickListener remainItemClickListener;


    public void setRemainItemClickListener(OnRemainItemViewClickListener remainItemClickListener) {
        this.remainItemClickListener = remainItemClickListener;
    }

    public EditSubjectRemainListGridAdapter(Context context) {
        super(context);
    }


    // 获取itemView
    private View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public class EditSubjectRemainDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView chooseView;

        public EditSubjectRemainDetailViewHolder(View itemView) {
            super(itemView);
            chooseView = (TextView) itemView.findViewById(R.id.item_edit_remain_choose_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, R.layout.item_detail_remain_subject_layout);
        return new EditSubjectRemainDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditSubjectRemainDetailViewHolder editSubjectRemainDetailViewHolder = (EditSubjectRemainDetailViewHolder) holder;
        // getShortName builds the label from the looked-up category and the item's name, in the
        // same way as for chosen chips.
        Categories name = CategoriesStorage.getInstance().findLevel3ById(items.get(position).getCategory_id());
        String shortName = Categories.getShortName(name, items.get(position).getName());
        editSubjectRemainDetailViewHolder.chooseView.setText("+ " + shortName);
        editSubjectRemainDetailViewHolder.chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (remainItemClickListener != null) {
                    // Passes the position captured when the chip was bound, not the holder's
                    // current adapter position, so the index is the one the chip had at its last
                    // bind.
                    remainItemClickListener.onRemainItemViewClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
