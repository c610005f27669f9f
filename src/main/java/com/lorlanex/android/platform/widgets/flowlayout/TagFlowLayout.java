/*
 * Lays out tags from a TagAdapter and wraps each adapter view in a TagView that holds the checked
 * state. setAdapter and every data change rebuild all children through reloadTags, which also
 * refills the selected-key set it shares with the adapter. Taps go through selectTag, which
 * enforces maxSelectCount and hands a copy of the set to OnSelectListener before the tag-click
 * listener runs. Each child's index equals its adapter position, which setSelected and
 * single-choice unchecking rely on.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags that its TagAdapter makes; a tap checks or unchecks a tag, up to
 * maxSelectCount checked at once (zero or less for no limit; with one, a tap moves the check).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    protected TagAdapter tagAdapter;
    /**
     * Once an adapter is set, this is the same Set object as the adapter's getSelectedSet, so the
     * adapter sees every change made here.
     */
    protected Set<Integer> selectedSet = new HashSet<>();
    /**
     * Any value of zero or less means there is no limit.
     */
    protected int maxSelectCount = -1;
    protected OnSelectListener onSelectListener;
    protected OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(FlowLayout parent, Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Registers before the reload, so later notifyDataChanged calls rebuild this layout.
        tagAdapter.setOnDataChangedListener(this);
        selectedSet = adapter.getSelectedSet();
        // Drops keys left over from an earlier layout that used this adapter; reloadTags then adds
        // the pre-checked keys back.
        selectedSet.clear();
        reloadTags();
    }

    /** Checks the tag at position, as a tap on an unchecked tag would. */
    public void setSelected(int position) {
        // Positions outside the current children are ignored, so a call made before setAdapter,
        // when there are no children, does nothing.
        if (position >= 0 && position < getChildCount()) {
            TagView tagView = (TagView) getChildAt(position);
            if (!tagView.isChecked()) {
                // Goes through the same limit checks as a tap and notifies OnSelectListener, but
                // not OnTagClickListener.
                selectTag(tagView, position, false);
            }
        }
    }

    @Override
    public void onChanged() {
        // Any check made by tapping is lost on rebuild unless the adapter reports it through
        // isSelected or preCheckedSet.
        selectedSet.clear();
        reloadTags();
    }

    protected void reloadTags() {
        // Every item's views are recreated on each reload, so per-tag state kept outside the
        // adapter does not survive.
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            final int index = i;
            final TagView tagViewContainer = new TagView(getContext());
            // The inner view copies the frame's pressed and checked states, so a state-list
            // background on the inner view shows the check.
            tagView.setDuplicateParentStateEnabled(true);
            // Layout params set by the adapter's view move to the frame. Without them, the frame
            // wraps its content and gets a 5dp margin on each side.
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = dip2px(getContext(), 5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // Once its params have moved to the frame, the inner view fills the frame.
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            // The inner view is not clickable, so taps reach the frame's listener instead.
            tagView.setClickable(false);
            if (adapter.isSelected(i, item)) {
                setChildChecked(i, tagViewContainer);
                // Pre-selected tags enter the set silently: OnSelectListener is not called during
                // a reload.
                selectedSet.add(adapter.getKey(i));
            }
            tagViewContainer.setOnClickListener(v -> {
                // The check changes first, so the tag-click listener already sees the new state;
                // the listener's boolean result is ignored.
                selectTag(tagViewContainer, index, true);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagViewContainer, index, TagFlowLayout.this);
                }
            });
        }
    }

    /**
     * An unchecked tag is handled in one of three ways. With a limit of one and one tag checked,
     * the check moves: if tag 2 is checked, tapping tag 4 unchecks 2, clears the set and checks 4.
     * With a larger limit that is already reached, the tap is ignored. Otherwise the tag is added.
     * A checked tag is always unchecked.
     */
    protected void selectTag(TagView tagView, int position, boolean isAnimated) {
        int key = tagAdapter.getKey(position);
        if (!tagView.isChecked()) {
            if (maxSelectCount == 1 && selectedSet.size() == 1) {
                // The key is turned back into a child index; with the default keys, the key and
                // the index are the same number.
                int previous = tagAdapter.getPositionForKey(selectedSet.iterator().next());
                View previousView = getChildAt(previous);
                // Only a TagView child is unchecked; any other view at that index is left alone.
                if (previousView instanceof TagView) {
                    setChildUnchecked(previous, (TagView) previousView);
                }
                selectedSet.clear();
            } else if (maxSelectCount > 0 && selectedSet.size() >= maxSelectCount) {
                // Returns before the listener runs, so a refused tap reports nothing.
                return;
            }
            setChildChecked(position, tagView);
            selectedSet.add(key);
        } else {
            setChildUnchecked(position, tagView);
            selectedSet.remove(key);
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so it can keep or change the set without touching the live
            // one.
            onSelectListener.onSelected(this, new HashSet<>(selectedSet));
        }
    }

    protected void setChildChecked(int position, TagView view) {
        view.setChecked(true);
    }

    protected void setChildUnchecked(int position, TagView view) {
        view.setChecked(false);
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which the
        // cast truncates to 14.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
