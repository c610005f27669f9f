/*
 * Shows the already chosen QuestionBox items as chips whose text is "+ " followed by a short name
 * built from the item's level-3 category and its own name. Taps on a chip's close view are
 * reported to a listener with the chip's current adapter position. The listener decides what
 * removal means; this adapter only reads its items list and never changes it.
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

public class EditSubjectAlreadyChooseGridAdapter extends AbstractBaseRecycleViewAdapter<QuestionBox> {

    public interface OnCloseViewClickListener {
        /**
         * position is the adapter position of the item at click time, used as an index into
         * the data list.
         */
        void onCloseViewClick(int position);
    }

    /**
     * Optional; while it is null, close taps only record the analytics click event.
     */
    public OnCloseViewClickListener closeListener;

    public void setCloseListener(OnCloseViewClickListener closeListener) {
        this.closeListener = closeListener;
    }

    // 获取itemView
    private View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    public EditSubjectAlreadyChooseGridAdapter(Context context) {
        super(context);
    }

    public class EditSubjectItemDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View closeView;


        public EditSubjectItemDetailViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_edit_subject_already_choose_view);
            closeView = itemView.findViewById(R.id.item_edit_subject_already_close_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, R.layout.item_detail_already_select_subject_layout);
        return new EditSubjectItemDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditSubjectItemDetailViewHolder editSubjectItemDetailViewHolder = (EditSubjectItemDetailViewHolder) holder;
        // The level-3 category is looked up by the item's category id, and getShortName combines
        // it with the item's own name to give the label text.
        Categories name = CategoriesStorage.getInstance().findLevel3ById(items.get(position).getCategory_id());
        String shortName = Categories.getShortName(name, items.get(position).getName());
        editSubjectItemDetailViewHolder.titleView.setText("+ " + shortName);

        editSubjectItemDetailViewHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so a
                // holder that moved since binding still reports its current index. NO_POSITION,
                // which the holder returns while it is being removed or the data is being redrawn,
                // is skipped so the listener never receives -1.
                int currentPosition = editSubjectItemDetailViewHolder.getAdapterPosition();
                if (closeListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    closeListener.onCloseViewClick(currentPosition);
                }
                // The analytics click event is recorded whether or not a listener ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
