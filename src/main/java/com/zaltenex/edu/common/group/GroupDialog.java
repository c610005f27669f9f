/*
 * Android dialog that reports its lifecycle to a group manager, which decides whether it may stay
 * on screen by priority. show and onStop report showing and dismissal, and showView is how the
 * manager resumes it.
 */
package com.zaltenex.edu.common.group;

import android.content.Context;

import com.zaltenex.ghost.widget.dialog.DialogExt;

public class GroupDialog extends DialogExt implements IGroupView {
    private IGroupManager groupManager;
    private int groupPriority;

    private boolean autoShow = true;

    public GroupDialog(Context context) {
        super(context);
    }

    public GroupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be called before show, onStop or unregister, which all use the manager; it also
     * registers the dialog in the list that resumes are chosen from.
     */
    public void setGroupManager(IGroupManager groupManager) {
        this.groupManager = groupManager;
        this.groupManager.onViewCreate(this);
    }

    public void unregister() {
        groupManager.onViewDestroy(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getGroupPriority() {
        return groupPriority;
    }

    @Override
    public void hideView() {
        hide();
    }

    @Override
    public boolean isShowingView() {
        return isShowing();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reported after the dialog has stopped, so the manager can bring back a hidden
        // lower-priority dialog.
        groupManager.onViewDismiss(this);
    }

    @Override
    public void setGroupPriority(int groupPriority) {
        this.groupPriority = groupPriority;
    }

    @Override
    public void show() {
        super.show();
        groupManager.onViewShow(this);
    }

    @Override
    public void showView() {
        // With autoShow false, a resume from the manager leaves the dialog hidden.
        if (autoShow) {
            show();
        }
    }

    /** Whether the group manager may bring this dialog back once a higher one goes. */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }
}
