/*
 * A horizontal strip of whiteboard frame thumbnails that links the adapter to the generator. init
 * builds both and must run before any other method. setFrames replaces the frame list, and
 * startUpdates starts a poll every 500 ms that asks the generator to refresh the thumbnails on
 * screen. Finished images come back through onThumbReady and go straight into the matching visible
 * cell. Cell taps change the single selection and are passed on, along with delete taps, to the
 * listener set by setOnFrameClickedListener.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示缩略图的水平滚动列表
 */
public class ThumbHListView extends RecyclerView implements
        ThumbAdapter.ThumbItemListener, ThumbGenerator.Listener {
    private ThumbGenerator generator;
    private ThumbAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The outside receiver of taps. It may be null, in which case taps only change the selection.
     */
    private ThumbAdapter.ThumbItemListener frameClickListener;
    private UpdateHandler updateHandler;

    public ThumbHListView(Context context) {
        super(context);
    }

    public ThumbHListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(WhiteboardService service) {
        Context context = getContext();

        generator = new ThumbGenerator(getContext(), service);
        updateHandler = new UpdateHandler(this);
        // init recyclerview
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // init adapter
        int thumbWidth = DisplayUtils.dpToPx(context,68f);
        int thumbHeight = DisplayUtils.dpToPx(context, 51f);
        adapter = new ThumbAdapter(generator, thumbWidth, thumbHeight);
        adapter.setListener(this);
        setAdapter(adapter);
    }

    public void startUpdates() {
        updateHandler.start();
        // Loads once right away, so thumbnails don't wait for the first 500 ms tick.
        loadVisibleThumbs();
    }

    public void stopUpdates() {
        updateHandler.stop();
    }

    public void release() {
        // Polling stops first, so no scheduled poll reaches the generator after its service
        // reference is dropped.
        updateHandler.stop();
        generator.release();
    }

    public void setOnFrameClickedListener(ThumbAdapter.ThumbItemListener listener) {
        frameClickListener = listener;
    }

    public void setMultiSelectEnable(boolean multiSelect) {
        adapter.setMultiSelect(multiSelect);
    }

    public boolean getMultiSelectEnable() {
        return adapter.isMultiSelect();
    }

    public List<String> getMultiSelectFrames() {
        return adapter.getSelectedFrames();
    }

    public void setFrames(List<FrameInfo> frameInfos) {
        List<String> frameIds = new ArrayList<>(frameInfos.size());
        for(FrameInfo info:frameInfos) {
            frameIds.add(info.frameId);
        }

        boolean needUpdate = true;
        List<String> lastFrameIds = adapter.getFrameIds();
        // The list is replaced only when the ids differ as sets. A reorder such as [a, b] to [b,
        // a] counts as unchanged.
        if (lastFrameIds.containsAll(frameIds) && frameIds.containsAll(lastFrameIds)) {
            needUpdate = false;
        }
        if (needUpdate) {
            CLog.info("LC:THLV", "updateFrames");
            adapter.setFrames(frameInfos, frameIds);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadVisibleThumbs() {
        List<String> visibleFrameIds = new ArrayList<>();
        List<String> frameIds = adapter.getFrameIds();
        // Both positions are RecyclerView.NO_POSITION (-1) when nothing is laid out. The bounds
        // check then skips every index, and no refresh is sent.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int adapterSize = frameIds.size();
        for(int i = first;i <= last;++i) {
            if (i >= 0 && i < adapterSize)
                visibleFrameIds.add(frameIds.get(i));
        }
        if (visibleFrameIds.size() > 0) {
            // Only visible frames are requested. Off-screen frames are fetched once they scroll in
            // and a later poll sees them.
            generator.refreshThumbs(visibleFrameIds, adapter.getItemWidth(), adapter.getItemHeight(), this);
        }
    }

    public void setSelect(String frameId) {
        CLog.info("LC:THLV", "setSelect " + frameId);
        String oldFrameId = adapter.getSelectedFrame();
        // Asking for the current selection again does nothing, so no second scroll starts.
        if (oldFrameId.compareTo(frameId) == 0) {
            return;
        }
        // The id is stored first so cells bound later draw the right highlight. The loop below
        // finds both positions in one pass and stops once both are known.
        adapter.setSelectedFrame(frameId);
        List<String> frameIds = adapter.getFrameIds();
        int oldPos = -1;
        int newPos = -1;
        for(int i = 0;i < frameIds.size();++i) {
            if (frameId.compareTo(frameIds.get(i)) == 0) {
                newPos = i;
            }
            if (oldFrameId.compareTo(frameIds.get(i)) == 0) {
                oldPos = i;
            }
            if (oldPos >= 0 && newPos >= 0) break;
        }
        // Only attached holders are changed here, since the others come back null and take their
        // state from selectedFrame when next bound. For example, with the old frame at 2 off
        // screen and the new one at 5 visible, only 5 lights up now, and 2 clears itself on its
        // next bind.
        if (oldPos >= 0) {
            ThumbAdapter.ViewHolder holder = (ThumbAdapter.ViewHolder)findViewHolderForAdapterPosition(oldPos);
            if (holder != null) {
                holder.container.setSelected(false);
            }
        }
        if (newPos >= 0) {
            ThumbAdapter.ViewHolder holder = (ThumbAdapter.ViewHolder)findViewHolderForAdapterPosition(newPos);
            if (holder != null) {
                holder.container.setSelected(true);
            }
            // Scrolls even when the new cell's holder was not found, which brings that cell into
            // view.
            smoothScrollToPosition(newPos);
        }
    }

    @Override
    public void onThumbReady(String frameId, Bitmap bitmap) {
        List<String> frameIds = adapter.getFrameIds();
        int pos = -1;
        for(int i = 0;i < frameIds.size();++i) {
            if (frameId.compareTo(frameIds.get(i)) == 0) {
                pos = i;
                break;
            }
        }
        // A frame no longer in the list, or not on screen, is skipped here, and its cached file
        // serves the next bind.
        if (pos >= 0) {
            ThumbAdapter.ViewHolder holder = (ThumbAdapter.ViewHolder)findViewHolderForAdapterPosition(pos);
            if (holder != null) {
                String exactFrameId = (String)holder.thumbImage.getTag();
                // Holders are recycled, so the tag confirms this holder still shows the frame
                // before the image is set.
                if (exactFrameId.compareTo(frameId) == 0) {
                    holder.thumbImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onFrameClick(String frameId) {
        // The selection is updated before forwarding, so the strip already highlights the tapped
        // frame when the listener runs.
        setSelect(frameId);
        if (frameClickListener != null) frameClickListener.onFrameClick(frameId);
    }

    @Override
    public void onFrameDelete(String frameIdToDelete) {
        // Deletion is only passed on, and the strip changes once the caller sends new frames to
        // setFrames.
        if (frameClickListener != null) frameClickListener.onFrameDelete(frameIdToDelete);
    }

    /**
     * Drives polling on the thread whose Looper created it: each message loads the visible
     * thumbnails and schedules the next one 500 ms later. The weak reference ends the loop once
     * the view is collected, because no new message is sent then.
     */
    private static class UpdateHandler extends Handler {
        private WeakReference<ThumbHListView> viewRef;
        private boolean paused = false;

        public UpdateHandler(ThumbHListView view) {
            viewRef = new WeakReference<>(view);
        }

        public void start() {
            // stop clears any queued poll first, so calling start twice never leaves two loops
            // running.
            stop();
            scheduleNext();
            paused = false;
        }

        /**
         * removeMessages drops the queued poll, and paused makes handleMessage return without
         * rescheduling if one still arrives.
         */
        public void stop() {
            Log.d("LC:THLV", "stop");
            paused = true;
            removeMessages(1024);
        }

        private void scheduleNext() {
            sendEmptyMessageDelayed(1024, 500);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1024) {
                if (paused) return;
                ThumbHListView view = viewRef.get();
                if (view != null) {
                    view.loadVisibleThumbs();
                    scheduleNext();
                }
            }
        }
    }
}
