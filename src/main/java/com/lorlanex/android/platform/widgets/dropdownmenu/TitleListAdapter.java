/*
 * Adapter that shows SelectListItemBean names as rows for the dropdown list, using getItem and
 * mContext from its base class. A row is checked when its id equals selectedId. In list mode a
 * check image is shown or hidden to match, and text colour and icon are applied once per holder.
 * Grid mode uses a different row layout and skips the image and the colours. Clicks report the
 * item id and position through OnTitleClickListener. setColorAndIcon and setGridMode are read in
 * onCreateViewHolder, so they must be set before rows are created.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.SelectListItemBean;
import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleListAdapter extends AbstractBaseRecycleViewAdapter<SelectListItemBean> {

    /**
     * Holds the row's checkable text and its check image, looked up once per inflated row.
     */
    class InfoTitleViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView textView;
        ImageView checkedImage;

        public InfoTitleViewHolder(View itemView) {
            super(itemView);
            textView = itemView
                    .findViewById(R.id.ctv_faq_group_second_category_title_view);

            checkedImage = itemView
                    .findViewById(R.id.faq_group_second_category_title_checked_img);

        }
    }

    private ColorStateList textColor;
    private int checkedIconRes;
    private boolean gridMode;


    public TitleListAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * One listener per adapter; a later set replaces the earlier one.
     */
    public OnTitleClickListener clickListener;

    public void setOnTitleClickListener(OnTitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        InfoTitleViewHolder viewholder = (InfoTitleViewHolder) holder;
        final SelectListItemBean subject = getItem(position);
        viewholder.textView.setText(subject.getName());
        // selectedId starts at 0, so an item with id 0 shows as checked before any setSelectedId
        // call.
        if (subject.getId() == selectedId) {
            viewholder.textView.setChecked(true);
            if (!gridMode) {
                viewholder.checkedImage.setVisibility(View.VISIBLE);
            }
        } else {
            viewholder.textView.setChecked(false);
            if (!gridMode) {
                // INVISIBLE keeps the image's space so row text does not shift between states.
                viewholder.checkedImage.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is bound on each bind; it captures the item and the position as of that
        // bind.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onTitleClick(subject.getId(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same gridMode flag picks the layout here and the bind logic, so it must not change
        // after rows exist.
        View header = LayoutInflater.from(mContext).inflate(
                gridMode ? R.layout.item_grid_faq_group_act_title : R.layout.item_faq_group_act_title, parent, false);
        InfoTitleViewHolder viewHolder = new InfoTitleViewHolder(header);
        if (!gridMode) {
            if (textColor != null) {
                viewHolder.textView.setTextColor(textColor);
            } else {
                viewHolder.textView.setTextColor(mContext.getResources().getColorStateList(R.color.platform_selector_common_title_item_text));
            }
            // Only a positive resource id counts as set; otherwise the built-in check icon is
            // used.
            if (checkedIconRes > 0) {
                viewHolder.checkedImage.setImageResource(checkedIconRes);
            } else {
                viewHolder.checkedImage.setImageResource(R.mipmap.platform_ic_title_checked);
            }
        }
        return viewHolder;
    }

    private long selectedId;

    public void setColorAndIcon(ColorStateList textColor, int checkedIconRes) {
        this.textColor = textColor;
        this.checkedIconRes = checkedIconRes;
    }

    public void setGridMode(boolean enable) {
        this.gridMode = enable;
    }

    public interface OnTitleClickListener {
        void onTitleClick(long clickItemId, int clickItemPosition);
    }

    /**
     * Does not refresh rows by itself; callers follow it with notifyDataSetChanged, as the
     * dropdown layout does.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
