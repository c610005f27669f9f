/*
 * Horizontal RecyclerView of whiteboard thumbnails that owns a ThumbAdapter and relays its item
 * callbacks to one outside listener. init must run first: it sets the layout manager and creates
 * the adapter, and every other method reads that adapter. Frame lists arrive through updateFrames
 * and state changes through updateFrameState. A tapped frame is highlighted by setSelect before
 * the tap is passed on.
 */
package com.zaltenex.edu.module.whiteboardthumb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.CLog;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.ArrayList;
import java.util.List;

public class ThumbHListView extends RecyclerView implements ThumbAdapter.ThumbItemListener {

    private LinearLayoutManager layoutManager;
    private ThumbAdapter adapter;
    private ThumbAdapter.ThumbItemListener frameClickedListener;

    public ThumbHListView(Context context) {
        super(context);
    }

    public ThumbHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(WhiteboardService whiteboardService) {
        Context context = getContext();

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        // Thumbnail size is 68 by 51 dp, converted to pixels for the adapter's layout params.
        int thumbWidth = DisplayUtils.dip2px(context, 68.0F);
        int thumbHeight = DisplayUtils.dip2px(context, 51.0F);
        adapter = new ThumbAdapter(thumbWidth, thumbHeight);
        adapter.setItemListener(this);

        setAdapter(adapter);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean getMultiSelectEnable() {
        return adapter.isMultiSelectEnable();
    }

    public List<String> getMultiSelectFrames() {
        return adapter.getSelectedFrames();
    }

    @Override
    public void onFrameClicked(String tag) {
        // The highlight moves before the outside listener hears of the tap, so that listener
        // already sees the new tag through getSelectedTag.
        setSelect(tag);
        if (this.frameClickedListener != null) {
            this.frameClickedListener.onFrameClicked(tag);
        }
    }

    @Override
    public void onFrameDelete(String tag) {
        if (this.frameClickedListener != null) {
            this.frameClickedListener.onFrameDelete(tag);
        }
    }

    @Override
    public void onRetryPrepare(String tag) {
        if (this.frameClickedListener != null) {
            this.frameClickedListener.onRetryPrepare(tag);
        }
    }

    public void setMultiSelectEnable(boolean enable) {
        adapter.setMultiSelectEnable(enable);
    }

    public void setOnFrameClickedListener(ThumbAdapter.ThumbItemListener listener) {
        frameClickedListener = listener;
    }

    /**
     * Only rows currently attached have their highlight changed here; rows bound later read the
     * new tag in onBindViewHolder. Example: with "a" at index 0 selected, setSelect("c") for index
     * 2 clears row 0, highlights row 2 and scrolls to it. If the old tag is not in the list, as
     * with the initial empty tag, only the new row changes. tag must be non-null for compareTo.
     */
    public void setSelect(String tag) {
        CLog.logError("LC:THLV", "setSelect " + tag);
        String selectedTag = adapter.getSelectedTag();
        if (selectedTag.compareTo(tag) == 0) {
            return;
        }

        adapter.setSelectedTag(tag);

        List<String> tagList = adapter.getFrameTags();

        int selectedIndex = -1;
        int deselectedIndex = -1;
        for (int i = 0; i < tagList.size(); ++i) {
            if (tag.compareTo(tagList.get(i)) == 0) {
                selectedIndex = i;
            }

            if (selectedTag.compareTo(tagList.get(i)) == 0) {
                deselectedIndex = i;
            }

            // Once both indexes are found, the rest of the list is not scanned.
            if (deselectedIndex >= 0 && selectedIndex >= 0) {
                break;
            }
        }

        if (deselectedIndex >= 0) {
            ThumbAdapter.ViewHolder holder = (ThumbAdapter.ViewHolder) findViewHolderForAdapterPosition(deselectedIndex);
            if (holder != null) {
                holder.background.setSelected(false);
            }
        }

        if (selectedIndex >= 0) {
            ThumbAdapter.ViewHolder holder = (ThumbAdapter.ViewHolder) findViewHolderForAdapterPosition(selectedIndex);
            if (holder != null) {
                holder.background.setSelected(true);
            }
            smoothScrollToPosition(selectedIndex);
        }
    }

    public void updateFrames(final List<FrameInfo> frames) {
        // Update thumb list
        List<String> tagList = new ArrayList<>(frames.size());
        for (FrameInfo frame : frames) tagList.add(frame.frameId);

        List<String> currentFrameTags = adapter.getFrameTags();
        // Compares the id lists as sets in both directions, so only a change in which ids are
        // present replaces the adapter's lists. Example: old [a, b] and new [b, a] keep the
        // current lists and cause no rebind.
        boolean needRefresh = (!currentFrameTags.containsAll(tagList) || !tagList.containsAll(currentFrameTags));

        if (needRefresh) {
            CLog.logError("LC:THLV", "updateFrames");
            adapter.setFrames(frames, tagList);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateFrameState(String tag, String path, int state) {
        adapter.updateFrameState(tag, path, state);
    }
}
