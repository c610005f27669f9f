/*
 * Describes a section title item in a list. It holds the title text, an optional click listener,
 * an untyped data object the click handler can read back, and a selected flag.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import android.view.View;

import com.lorlanex.android.platform.model.Visitable;

/**
 * @description: 通用分隔title model
 * 示例：
 * <p>**************</p>
 * <p>* 好课推荐 *</p>
 * <p>**************</p>
 */
public class ExamChannelItemTitleModel implements Visitable {

    private String title;
    private View.OnClickListener clickListener;//点击TAG事件
    /**
     * Starts false, so a title is unselected until setSelected(true) is called.
     */
    private boolean selected = false;//是否选中
    private Object data;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 点击事件data
     */
    public Object getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 获取点击事件
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int type() {
        // Fixed type 6, distinct from the 5 and 8 returned by the course and WeChat service
        // models.
        return 6;
    }

}
