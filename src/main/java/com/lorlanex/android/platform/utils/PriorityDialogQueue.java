/*
 * Shows Android dialogs one at a time in priority order, lower numbers first. Dialogs stay in the
 * PriorityQueue while shown. addDialog and scheduleNext post message 1 to a Handler, which calls
 * showNextDialog on the Looper thread that built the queue. showNextDialog shows the head of the
 * queue and lets it interrupt the current dialog only if its number is lower. It also hooks the
 * dismiss listener, so closing a dialog removes it and schedules the next one.
 */
package com.lorlanex.android.platform.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * 优先级弹框
 *
 */

public class PriorityDialogQueue {

    /**
     * 数值越小，优先级越高
     */
    private final PriorityQueue<PriorityDialog> queue;
    private PriorityDialog currentDialog;
    private DialogQueueHandler handler;

    private boolean enabled = true;

    public PriorityDialogQueue(int capacity) {
        // Equal priorities compare as 0, and PriorityQueue promises no order among ties, so
        // dialogs with the same number may show in any order.
        queue = new PriorityQueue<>(capacity, new Comparator<PriorityDialog>() {
            @Override
            public int compare(PriorityDialog o1, PriorityDialog o2) {
                if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                } else {
                    return (o1.getPriority() < o2.getPriority()) ? -1 : 1;
                }
            }
        });

        handler = new DialogQueueHandler(this);
    }

    /**
     * 移除当前弹框，并尝试展示队列中的下一个弹框
     */
    public void scheduleNext() {
        if (currentDialog != null) {
            // remove uses equals, which PriorityDialog does not override, so this removes exactly
            // the current wrapper.
            queue.remove(currentDialog);
            currentDialog = null;
        }
        // Removing before sending folds several requests into one pending show.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Turning it back on shows nothing by itself; the next addDialog or scheduleNext does.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showNextDialog() {
        try {
            if (!enabled) {
                return;
            }

            //获取优先级最高的元素，但并不移除它
            PriorityDialog nextDialog = queue.peek();
            if (nextDialog == null) {
                Log.i("PriorityDialogQueue", "showDialog: queue is empty!");
                return;
            }

            if (currentDialog == null) {
                currentDialog = nextDialog;
            } else {
                if (nextDialog == currentDialog) {
                    //do nothing
                } else {
                    //新弹框优先级更高时，才能打断现有的弹框
                    if (currentDialog.getPriority() <= nextDialog.getPriority())
                        return;

                    //判断前一个弹框是否在显示，drop it
                    if (currentDialog != null
                            && currentDialog.getDialog().isShowing()) {
                        //reset for not call the callback
                        currentDialog.getDialog().setOnDismissListener(null);
                        currentDialog.getDialog().dismiss();
                    }
                    currentDialog = nextDialog;
                }
            }

            //一旦某个弹框形成，他将阻止更低优先级的弹框显示
            if (!currentDialog.getDialog().isShowing()) {
                // The listener reads currentDialog when it fires, reports its priority, then
                // removes it and schedules the next dialog.
                currentDialog.getDialog()
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (dismissListener != null && currentDialog != null)
                                    dismissListener.onDialogDismiss(
                                            currentDialog.getPriority());
                                //show next dialog
                                scheduleNext();
                            }
                        });

                currentDialog.getDialog().show();
            }
        } catch (Exception e) {
            // Any exception while showing is only printed; the queue and currentDialog stay as
            // they were at that point.
            e.printStackTrace();
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private OnDialogDismissListener dismissListener;

    /**
     * With willShow false, the dialog only waits in the queue until something schedules a show.
     */
    protected void enqueue(PriorityDialog dialog, boolean willShow) {
        queue.add(dialog);
        if (willShow) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    public void addDialog(int priority, Dialog dialog) {
        enqueue(new PriorityDialog(priority, dialog), true);
    }

    public void clear() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (currentDialog != null) {
            if (currentDialog.getDialog().isShowing()) {
                currentDialog.getDialog().dismiss();
            }
            currentDialog = null;
        }
        queue.clear();
    }

    public static class PriorityDialog {
        private int priority;
        private Dialog dialog;

        public PriorityDialog(int priority, Dialog dialog) {
            this.priority = priority;
            this.dialog = dialog;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public int getPriority() {
            return priority;
        }

        @Override
        public String toString() {
            return "PriorityDialog{"
                    + "priority="
                    + priority
                    + ", mDialog="
                    + dialog
                    + '}';
        }
    }

    private static class DialogQueueHandler extends Handler {

        /**
         * A weak reference, so a message still waiting in the Looper does not keep the queue
         * alive; if the queue has been collected, the message is ignored.
         */
        private WeakReference<PriorityDialogQueue> queueRef;

        public DialogQueueHandler(PriorityDialogQueue dialogQueue) {
            this.queueRef = new WeakReference<>(dialogQueue);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (queueRef == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    PriorityDialogQueue dialogQueue = queueRef.get();
                    if (dialogQueue != null) {
                        dialogQueue.showNextDialog();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss(int priorityLevel);
    }

}
