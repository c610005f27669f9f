/*
 * Full-screen popup that lists categories as tags. Tapping one reports its position to a listener
 * and closes the popup. The constructor inflates the layout once and sets it as this window's
 * content. bindCategories fills the tags and installs the tap handler, and show displays the
 * window from an anchor view's window. The close view is handled by this class's own onClick,
 * which also records the click with the Sensors Data helper.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrono.data.server.entity.faq.ListItemBean;
import com.lorsato.common.widget.flowlayout.FlowLayout;
import com.lorsato.common.widget.flowlayout.TagAdapter;
import com.lorsato.common.widget.flowlayout.TagFlowLayout;
import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectCategoryWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private TagFlowLayout tagFlowLayout;
    private View closeView;

    /**
     * May stay null; a tag tap then only dismisses the window.
     */
    private OnSelectListener selectListener;

    public SelectCategoryWindow(Context context) {
        this(context, null);
    }

    /**
     * Sets up the content view and size at construction, so the window is ready to show once
     * categories are bound.
     */
    public SelectCategoryWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.select_category_layout, null);
        closeView = root.findViewById(R.id.select_second_category_close_view);
        closeView.setOnClickListener(this);

        tagFlowLayout = (TagFlowLayout) root.findViewById(R.id.flow_layout);

        setContentView(root);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions match the parent, so the content layout covers the whole window.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each call builds a new adapter and tap handler for the given list. The handler is installed
     * before the adapter, and selectIndex is passed to the flow layout last. Tags show each bean's
     * name and are all enabled.
     */
    public void bindCategories(List<ListItemBean> data, int selectIndex) {
        TagAdapter tagAdapter = new TagAdapter<ListItemBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, ListItemBean bean) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tag__schedule_goods_alias, null);
                textView.setText(bean.name);
                return textView;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (selectListener != null) {
                    selectListener.onSelect(position);
                }
                dismiss();
                return true;
            }
        });

        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setSelected(selectIndex);
    }

    /**
     * Only the anchor's window is used; the popup is attached at the bottom with no offset.
     */
    public void show(View anchorView) {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close view dismisses here; the click is recorded for every view that reaches
        // this method.
        if (v.getId() == R.id.select_second_category_close_view) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces any earlier listener. The tap handler reads this field at tap time, so it can be
     * set before or after bindCategories.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
