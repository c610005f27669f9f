/*
 * Shows a full-screen popup anchored to the bottom of a window, holding a flow of tag labels, one
 * per item name, and reports which tag the user taps. The view is inflated once in the
 * constructor. populateTags then builds the adapter and the click handling, so it must run before
 * any tags can appear. A listener set with setOnSelectListener receives the tapped position before
 * the popup closes. The close view dismisses the popup without making a selection.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectCategoryWindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    private View closeView;
    private TagFlowLayout tagFlowLayout;

    public SelectCategoryWindow(Context context) {
        this(context, null);
    }

    public SelectCategoryWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        View mContentView = LayoutInflater.from(context).inflate(R.layout.mall_select_category_layout, null);

        closeView = mContentView.findViewById(R.id.select_second_category_close_view);
        closeView.setOnClickListener(this);

        tagFlowLayout = (TagFlowLayout) mContentView.findViewById(R.id.flow_layout);

        setContentView(mContentView);

        setBackgroundDrawable(new BitmapDrawable());
        // MATCH_PARENT in both directions makes the popup cover the window it is shown in.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void populateTags(final List<ListItemBean> items, int defaultSelectedPos) {
        TagAdapter adapter = new TagAdapter<ListItemBean>(items) {
            @Override
            public View getView(FlowLayout parent, int position, ListItemBean t) {
                // Each tag is a fresh TextView inflated without a parent, showing only the item's
                // name.
                TextView tv = (TextView) LayoutInflater.from(SelectCategoryWindow.this.context)
                        .inflate(R.layout.mall_tag_schedule_goods_alias,
                                null);
                tv.setText(t.getName());
                return tv;
            }

            @Override
            public boolean isEnabled(int position) {
                // Every tag is clickable.
                return true;
            }
        };

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener is read at click time, so it may be set after populateTags; without
                // one, a tap only closes the popup.
                if (selectListener != null) {
                    selectListener.onSelected(position);
                }
                dismiss();
                // Returning true marks the tap as handled.
                return true;
            }
        });
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setSelected(defaultSelectedPos);
    }

    public void showAt(View anchor) {
        // Gravity.BOTTOM with zero offsets places the popup against the bottom of the anchor's
        // window; the anchor only supplies that window.
        showAtLocation(anchor, Gravity.BOTTOM,0, 0);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelected(int pos);
    }

    private OnSelectListener selectListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.select_second_category_close_view) {
            dismiss();
        }
        // Every click routed here is tracked, whether or not it dismissed the popup.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
