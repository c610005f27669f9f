package com.zaltenex.ghost.widget.guide;

import android.content.Context;
import android.view.View;

import com.zaltenex.liveclass.common.group.GroupDialog;

/**
 * A guide laid over the class: it fades in, a tap anywhere closes it, and on closing it asks its
 * callback whether another guide follows.
 */
public class GuideDialog extends GroupDialog {

    /** The guide that owns this dialog; onGuideDismiss returns true when it showed the next one. */
    public interface Callback {
        boolean onGuideDismiss();
    }

    private Callback callback;
    private long duration = 300;

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onGuideDismiss();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** How long the guide takes to fade in, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** A tap on the guide closes it. */
    protected void onGuideClick() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        View content = getWindow() != null ? getWindow().getDecorView() : null;
        if (content != null) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(duration).start();
        }
    }

    /** Leaves the view group and drops the callback; the dialog is not shown again. */
    public void release() {
        callback = null;
        removeFromGroup();
    }
}
