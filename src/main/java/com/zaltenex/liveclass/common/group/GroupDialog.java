/*
 * Dialog that reports its visibility to an IGroupManager, so that dialogs of different priority do
 * not show together. setGroupManager registers the dialog, show reports it as shown after it is
 * displayed, and onStop reports it as dismissed. The manager may then call hideView or showView
 * back on it. setGroupManager must be called before show or stop, because groupManager is null
 * until then.
 */
package com.zaltenex.liveclass.common.group;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zaltenex.ghost.widget.dialog.DialogExt;

public class GroupDialog extends DialogExt implements IGroupView {
    private IGroupManager groupManager;
    private int groupPriority;

    public GroupDialog(@NonNull Context context) {
        super(context);
    }

    public GroupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setGroupManager(IGroupManager groupManager) {
        this.groupManager = groupManager;
        this.groupManager.addView(this);
    }

    public void removeFromGroup() { groupManager.removeView(this); }

    public void setGroupPriority(int groupPriority) {
        this.groupPriority = groupPriority;
    }

    @Override
    public int getGroupPriority() {
        return this.groupPriority;
    }

    @Override
    public boolean isViewShowing() {
        return isShowing();
    }

    @Override
    public void showView() {
        show();
    }

    @Override
    public void hideView() {
        // GroupManager calls this to suppress a lower-priority dialog. It later calls showView on
        // hidden views whose isViewShowing still holds, and that reaches show and re-enters the
        // manager.
        hide();
    }

    @Override
    public void show() {
        super.show();

        groupManager.onViewShow(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();

        groupManager.onViewDismiss(this);
    }
}
