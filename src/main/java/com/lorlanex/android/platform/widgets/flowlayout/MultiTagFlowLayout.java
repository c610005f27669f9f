/*
 * Extends the tag layout so that several tags can be checked at once. The chosen keys live in
 * selectedSet, and setAdapter takes that set from the adapter, so the layout and the adapter refer
 * to one set. setAdapter wires the adapter and calls reloadTags, which wraps each adapter view in
 * a clickable TagView container and then adds the adapter's pre-checked keys. Each click runs
 * selectTag, which toggles the tag, enforces maxSelectCount and reports a copy of the set to
 * onSelectListener.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;

/**
 * Multi Tag, you can select more one tag at one time in the MultiTagFlowLayout
 * 使用现有的TagFlowLayout进行改造的支持多选的类
 */
public class MultiTagFlowLayout extends TagFlowLayout {

    /**
     * 是否在超过个数限制后移除最早点击的
     */
    protected boolean removeEarliestWhenUpToMax;


    public MultiTagFlowLayout(Context context) {
        super(context);
    }

    public MultiTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否已经最大值
     */
    private boolean isFull() {
        // A maxSelectCount of zero or below means no limit, so the layout is then never full; with
        // a limit of 3 it is full once three keys are held.
        return maxSelectCount > 0 && selectedSet.size() >= maxSelectCount;
    }

    /**
     * 取消最早选中的标签，返回其位置
     */
    protected int removePreFirstSelected(){
        // Stays -1 when the set is empty: next() then throws, and the catch logs the message
        // instead of letting it propagate.
        int position = -1;
        try {
            // Takes whichever key the set's iterator yields first, so which tag counts as the
            // earliest depends on the set the adapter supplies.
            Integer preIndex = selectedSet.iterator().next();
            // The key is mapped back to a child index through the adapter, because children are
            // addressed by position, not by key.
            position = tagAdapter.getPositionForKey(preIndex);
            TagView preTagView = (TagView) getChildAt(position);
            // With no child at that index the key stays in the set, and the looked-up position is
            // returned rather than -1.
            if (preTagView != null) {
                setChildUnchecked(position, preTagView);
                selectedSet.remove(preIndex);
            } else {
                Log.e("TAG", "MultiTagFlowLayout removePreFirstSelected pre-----空:" + tagAdapter.getData());
            }
        } catch (Exception e) {
            Log.e("TAG", "MultiTagFlowLayout removePreFirstSelected Exception:" + e.getMessage());
        }
        return position;
    }

    @Override
    protected void selectTag(TagView tagView, int position, boolean isAnimated) {
        // A disabled position never changes the selection: the adapter is told of the click, and
        // the early return skips the listener.
        if (tagAdapter.isEnabled(position)) {
            if (!tagView.isChecked()) {
                // When the limit is one, the held tag is swapped for the clicked one whatever
                // removeEarliestWhenUpToMax says, so tapping B while A is checked leaves only B.
                if(maxSelectCount == 1 && selectedSet.size() == 1){//最大已选择个数是1，且一个已经选择
                    removePreFirstSelected();
                    setChildChecked(position, tagView);
                    selectedSet.add(tagAdapter.getKey(position));
                }else{
                    // At the limit, a tag is dropped only when removeEarliestWhenUpToMax is set;
                    // with limit 3, keys {a,b,c} and the flag on, clicking d unchecks a and checks
                    // d.
                    if (isFull()) {
                        if (removeEarliestWhenUpToMax) {
                            removePreFirstSelected();
                        }
                    }
                    // Checked again after the optional removal; if nothing was removed, the click
                    // is ignored and the listener is not called.
                    if (isFull()) return;
                    setChildChecked(position, tagView);
                    selectedSet.add(tagAdapter.getKey(position));
                }
            } else {
                // Clicking a checked tag always unchecks it, even when the layout is full.
                setChildUnchecked(position, tagView);
                selectedSet.remove(tagAdapter.getKey(position));
            }
        } else {
            tagAdapter.onDisabledClick(position, isAnimated);
            return;
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so changes it makes do not reach selectedSet.
            onSelectListener.onSelected(this, new HashSet<>(selectedSet));
        }
    }

    @Override
    protected void reloadTags() {
        // Every child is rebuilt from scratch, so old containers and their click listeners are
        // dropped.
        removeAllViews();
        final TagAdapter adapter = tagAdapter;
        // Read before the loop, but merged into selectedSet only after all views exist.
        HashSet preCheckedStates = adapter.getPreCheckedSet();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int index = i;
            final TagView tagViewContainer = new TagView(getContext());
            // Lets the inner view follow the container's checked and pressed state, so the
            // adapter's view can style itself from the container.
            tagView.setDuplicateParentStateEnabled(true);
            // The adapter view's own layout params move to the container; without them the
            // container wraps its content with a 5dp margin on each side.
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                int margin = dip2px(getContext(),5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            // The inner view does not take clicks, so taps reach the container's listener.
            tagView.setClickable(false);
            // Disabled positions get neither an initial checked call nor an unchecked call.
            if (adapter.isEnabled(i)) {
                if (adapter.isSelected(i, adapter.getItem(i))) {
                    setChildChecked(index, tagViewContainer);
                } else {
                    setChildUnchecked(index, tagViewContainer);
                }
            }
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The selection is updated before onTagClickListener runs, so that listener
                    // sees the new state.
                    selectTag(tagViewContainer, index, true);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagViewContainer, index, MultiTagFlowLayout.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Views above were styled from isSelected, while the selection set gets the adapter's
        // pre-checked keys here.
        selectedSet.addAll(preCheckedStates);
    }

    @Override
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Registers this layout for the adapter's data-change callbacks.
        tagAdapter.setOnDataChangedListener(this);
        // The layout shares the adapter's own selection set; reloadTags must run after this,
        // because it adds the pre-checked keys into that set.
        selectedSet = adapter.getSelectedSet();
        reloadTags();
    }

    /**
     * Read on the next click that hits the limit; it has no effect when the limit is one, since
     * that case always replaces the held tag.
     */
    public void setRemvoeEarliestWhenUpToMax(boolean removeEarliestWhenUpToMax) {
        this.removeEarliestWhenUpToMax = removeEarliestWhenUpToMax;
    }
}
