/*
 * Shows a countdown popup in a top-centered GroupDialog when the presenter reports that mic use is
 * permitted, and hides it when not. The dialog and its CountdownView are built together on the
 * first showPanel and reused afterwards; each showPanel restarts the countdown from the top. When
 * the countdown runs out, the view hides itself and posts SetMicOpenEvent(true), so opening the
 * mic follows automatically from the timer rather than from a tap.
 */
package com.zaltenex.liveclass.module.miccontrol.view;

import android.content.Context;
import android.view.Gravity;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.CommonPopupView;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.widget.CountdownView;

public class MicControlView implements MicControlContract.View {

    private Context context;
    private MicControlContract.Presenter presenter;
    private GroupManager groupManager;

    private GroupDialog dialog;
    private CountdownView countdownView;

    public MicControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Attaching the view to the presenter here is what makes presenter events reach showPanel and
     * hidePanel; detachPresenter assumes this ran first, since it dereferences presenter.
     */
    public void attachPresenter(MicControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        // Hiding after detaching also stops the countdown's pending handler ticks, so the timer
        // cannot fire SetMicOpenEvent once the view is gone.
        hidePanel();
    }

    @Override
    public void showPanel() {
        // The dialog and countdownView are created in the same block, so countdownView is non-null
        // whenever dialog is, which hidePanel relies on.
        if (dialog == null) {
            dialog = new GroupDialog(context);
            dialog.setGroupManager(groupManager);
            // Priority handed to the shared GroupManager; the notice dialog uses 100, so the two
            // popups differ in priority.
            dialog.setGroupPriority(800);

            dialog.setDimEnabled(false);
            dialog.setOutsideCancelable(false);
            dialog.setWidthWrapContent();
            dialog.setHeightWrapContent();

            dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.setOffsetY(ViewLayout.sideSlotY);

            countdownView = new CountdownView(context);
            countdownView.setCallback(new CommonPopupView.Callback() {
                @Override
                public void onAction() {
                    // Hiding first dismisses the dialog and stops the ticks before the open
                    // request goes out, so the callback cannot fire a second time.
                    hidePanel();
                    RxBus.getDefault().post(new SetMicOpenEvent(true));
                }
            });

            dialog.setContentView(countdownView);
        }
        dialog.show();
        // start resets the start time, so showing again after a hide counts from the full
        // duration.
        countdownView.start();
    }

    @Override
    public void hidePanel() {
        // Calling this before any showPanel is a no-op, since nothing has been built yet.
        if (dialog != null) {
            dialog.dismiss();
            countdownView.stop();
        }
    }
}
