/*
 * Wraps a vertical RecyclerView around MessageListAdapterExt and forwards list operations to it.
 * init must run before any other call, since it creates the layout manager and the adapter.
 * Appending messages schedules a scroll to the last item on the next frame; repeated requests
 * collapse into one, and the scroll is skipped if the view has left the window.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Choreographer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.im.message.Message;

import java.util.List;

public class MessageListView extends RecyclerView {

    private MessageListAdapterExt adapter;
    private LinearLayoutManager layoutManager;
    private boolean scrollPending = false;
    private boolean detached = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearMessages() {
        adapter.clearMessages();
    }

    public void addMessages(List<Message> appendMessages) {
        adapter.appendMessages(appendMessages);

        scheduleScrollToBottom();
    }

    // 追加的是很离线历史消息，获取历史消息的时候，不能触发滚动到底部的回调
    public void prependHistory(List<Message> prependMessages) {
        adapter.prependHistory(prependMessages);
    }

    public void updateMessage(Message message) {
        adapter.updateRecalledMessage(message);
    }

    public void updateMessageStatus(Message message) {
        adapter.updateMessageStatus(message);
    }

    public void updateProgress(Message message, long progress, long size) {
        adapter.updateProgress(message, progress, size);
    }

    public LinearLayoutManager getLayout() {
        return layoutManager;
    }

    /**
     * Narrows the return type, so callers get the message adapter without a cast.
     */
    @Override
    public MessageListAdapter getAdapter() {
        return adapter;
    }

    public void init(boolean needShowTime, boolean isHistoryOver) {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);

        adapter = new MessageListAdapterExt(needShowTime, isHistoryOver);
        setAdapter(adapter);
    }

    /**
     * scrollPending collapses several calls before the next frame into a single scroll; detached
     * is cleared so a reattached view scrolls again.
     */
    public void scheduleScrollToBottom() {
        if (scrollPending) {
            return;
        }
        scrollPending = true;
        detached = false;
        // Choreographer frame callbacks need API 16; older devices use a 16 ms delay on the main
        // looper instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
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
            }, 16);
        }
    }

    /**
     * Skips scrolling if the view was detached while the callback was pending.
     */
    private void scrollToBottom() {
        if (detached) {
            return;
        }
        scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public void setMyUid(long uid) {
        adapter.setCurrentUid(uid);
    }
}
