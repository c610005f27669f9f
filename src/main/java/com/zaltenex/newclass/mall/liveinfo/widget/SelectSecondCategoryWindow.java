/*
 * Shows a popup that lays out second-level categories in a three-column grid, highlights the item
 * whose id matches the selected id, and reports picks and closing to an
 * OnSelectSecondCategoryWindowListener. The window holds no data of its own.
 * requestSecondCategoryList only asks the listener, and items appear once the owner passes them to
 * setCategoryList. The inner adapter keeps the selected id, which both the owner (through
 * setSelectedSecondCategoryId) and item taps change. On every bind each item's id is compared with
 * it to set the selected state of its name view.
 */
package com.zaltenex.newclass.mall.liveinfo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.SecondCategoryWindowBean;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectSecondCategoryWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Kept for inflating the layout and for the dp-to-pixel conversions in the grid decoration.
     */
    private Context context;

    private RecyclerView recyclerView;

    private View closeView;

    private SelectSecondCategoryAdapter adapter;

    private OnSelectSecondCategoryWindowListener listener;

    public SelectSecondCategoryWindow(Context context) {
        this(context, null);
    }

    public SelectSecondCategoryWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.window_select_second_category, null);
        recyclerView = contentView.findViewById(R.id.select_second_category_recycler_view);
        closeView = contentView.findViewById(R.id.select_second_category_close_view);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column comes from the adapter position modulo 3. Positions 0, 3, 6 form the
                // left column with a 15dp left inset. Positions 2, 5, 8 give (position + 1) % 3 ==
                // 0 and form the right column with a 15dp right inset. The rest, like 4, sit in
                // the middle with 13dp on both sides. Every item gets a 15dp top inset and none at
                // the bottom. A view no longer bound reports -1, which falls into the right-column
                // branch.
                int position = parent.getChildAdapterPosition(view);
                if (position % 3 == 0) {
                    outRect.set(DisplayUtils.dip2px(context, 15.0F), DisplayUtils.dip2px(context, 15.0F), 0, 0);
                } else if ((position + 1) % 3 == 0) {
                    outRect.set(0, DisplayUtils.dip2px(context, 15.0F), DisplayUtils.dip2px(context, 15.0F), 0);
                } else {
                    outRect.set(
                            DisplayUtils.dip2px(context, 13.0F),
                            DisplayUtils.dip2px(context, 15.0F),
                            DisplayUtils.dip2px(context, 13.0F),
                            0);
                }
            }
        });
        adapter = new SelectSecondCategoryAdapter(context);
        recyclerView.setAdapter(adapter);
        closeView.setOnClickListener(this);

        setContentView(contentView);
        // An empty BitmapDrawable gives the popup a non-null background.
        setBackgroundDrawable(new BitmapDrawable());
        // Both dimensions are MATCH_PARENT, so the popup takes the full width and height it is
        // given, and the close view inside it is how the user leaves.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the close view registers this listener. The window is dismissed before the listener
        // is told. The click is passed to the Sensors tracking helper whichever view it came from.
        if (view.getId() == R.id.select_second_category_close_view) {
            dismiss();
            if (null != listener) {
                listener.onCloseViewClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(OnSelectSecondCategoryWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the adapter's list and redraws every item. The stored selected id is kept, so an
     * item in the new list with that id shows highlighted at once.
     */
    public void setCategoryList(List<SecondCategoryWindowBean> categoryList) {
        if (null != adapter) {
            adapter.setData(categoryList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the id and requests no rebind, so the highlight moves on the next bind, such as
     * the one setCategoryList triggers.
     */
    public void setSelectedSecondCategoryId(int secondCategoryId) {
        if (null != adapter) {
            adapter.setSelectedCategoryId(secondCategoryId);
        }
    }

    /**
     * The window fetches nothing itself; the list reaches it only through setCategoryList.
     */
    public void requestSecondCategoryList() {
        if (null != listener) {
            listener.onGetSecondCategoryList();
        }
    }

    class SelectSecondCategoryAdapter
            extends AbstractBaseRecycleViewAdapter<SecondCategoryWindowBean> {

        /**
         * Holds 0 until set, so an item whose id is 0 shows as selected before any choice is made.
         */
        private int selectedCategoryId;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SelectSecondCategoryItemViewHolder(
                    inflateItemView(parent, R.layout.item_select_second_category_layout));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectSecondCategoryItemViewHolder viewHolder =
                    (SelectSecondCategoryItemViewHolder) holder;
            SecondCategoryWindowBean data = getItem(position);
            // Selection is decided by id, not position, so it survives reordering of the list.
            if (data.secondCategoryId == selectedCategoryId) {
                viewHolder.nameView.setSelected(true);
            } else {
                viewHolder.nameView.setSelected(false);
            }
            viewHolder.nameView.setText(data.secondCategoryName);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Tapping the item that is already selected does nothing beyond tracking.
                    // Otherwise the id is updated first, and then the listener gets the bound
                    // position and the new id. After that the whole grid is rebound so the
                    // previous item loses its highlight. With no listener set, the id still
                    // changes but no rebind is requested.
                    if (data.secondCategoryId == selectedCategoryId) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    selectedCategoryId = data.secondCategoryId;
                    if (null != listener) {
                        listener.onSecondCategoryItemClick(position, data.secondCategoryId);
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        public void setSelectedCategoryId(int secondCategoryId) {
            selectedCategoryId = secondCategoryId;
        }

        class SelectSecondCategoryItemViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;

            public SelectSecondCategoryItemViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.item_second_category_name_view);
            }
        }

        public SelectSecondCategoryAdapter(Context context) {
            super(context);
        }

        /**
         * attachToRoot is false so the RecyclerView attaches the item itself, while the parent
         * still supplies the layout params.
         */
        private View inflateItemView(ViewGroup parent, int viewTypeId) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(viewTypeId, parent, false);
        }
    }

    /**
     * Callbacks for the close button, a changed category pick, and a request for the list data.
     */
    public interface OnSelectSecondCategoryWindowListener {
        void onCloseViewClick();

        void onSecondCategoryItemClick(int position, int secondCategoryId);

        void onGetSecondCategoryList();
    }
}
