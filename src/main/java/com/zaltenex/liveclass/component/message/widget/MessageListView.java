/*
 * A RecyclerView that owns a LinearLayoutManager and a MessageListAdapterExt and passes each
 * message operation straight to that adapter. init must run before any other method, because the
 * adapter and layout manager stay null until then. Appending also schedules a scroll to the last
 * item on the next frame. The scrollPending flag merges repeated appends into one scroll, and the
 * detached flag stops a callback that fires after the view left the window.
 */
package com.zaltenex.liveclass.component.message.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Choreographer;

import com.bumptech.glide.RequestManager;
import com.zaltenex.im.message.Message;

import java.util.List;

/**
 * Display messages and provider ui interface
 */
public class MessageListView extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private MessageListAdapterExt adapter;
    private boolean scrollPending = false;
    private boolean detached = false;
    /**
     * Bound to the main looper and used only by the fallback path for systems below Jelly Bean.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListView(Context context,
            @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(RequestManager glide, boolean showTimeDivider,
            boolean showHistoryHint) {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);

        adapter = new MessageListAdapterExt(glide, showTimeDivider, showHistoryHint);
        setAdapter(adapter);
    }

    @Override
    public MessageListAdapter getAdapter() {
        // Returns the extended adapter under its base type; null until init has run.
        return adapter;
    }
    
    public LinearLayoutManager getLayout(){
    	return layoutManager;
    }

    public void setMyUid(long myUid) {
        adapter.setMyUid(myUid);
    }


    public void clearMessages() {
        adapter.clearMessages();
    }

    public void prependMessages(List<Message> messages) {
        adapter.prependMessages(messages);
    }

    public void appendMessages(List<Message> messages) {
        adapter.appendMessages(messages);
        // Only appending scrolls; prepending history leaves the scroll position alone.
        scheduleScrollToBottom();
    }

    public void updateMessage(Message placeholder) {
        adapter.updateMessage(placeholder);
    }

    public void upsertMessage(Message upsertMessage) {
        adapter.upsertMessage(upsertMessage);
    }

    public void updateMessageProgress(Message updateMessage, long total, long transferred) {
        adapter.updateMessageProgress(updateMessage, total, transferred);
    }

    /**
     * Sets a flag so a scroll callback that was already posted and runs later does nothing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //may schedule a pending task and then exit, so add a flag
        detached = true;
    }

    public void scheduleScrollToBottom() {
        // While one scroll is waiting for its frame, further calls return here, so several appends
        // in one frame cause a single scroll.
        if (scrollPending) return;
        scrollPending = true;
        // Cleared on each new request; it turns true again only if the view is detached before the
        // callback runs.
        detached = false;
        // Choreographer frame callbacks need API 16; older systems post a 16 ms delayed task
        // instead, about one frame at 60 Hz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // Cleared before scrolling so the next append can schedule again.
                    scrollPending = false;
                    scrollToBottom();
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollPending = false;
                    scrollToBottom();
                }
            }, 16L);
        }
    }

    private void scrollToBottom() {
        if (!detached) {
            // Targets the last index, which includes any time rows or hint the adapter added.
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

}
