/*
 * Presents the more-options menu as a dialog with sign-in and feedback entries. Tapping an entry
 * posts ShowSignInEvent or ShowFeedbackEvent on the default EventBus and closes the dialog. The
 * presenter reaches the dialog only through showToolbarMore, showSigninButton and
 * hideSigninButton, all forwarded to the single dialog built in the constructor. setPresenter must
 * run before destroy. After destroy the dialog field is null, so no other view method may be
 * called.
 */
package com.zaltenex.edu.module.toolbarmore.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.feedback.message.ShowFeedbackEvent;
import com.zaltenex.edu.module.signin.message.ShowSignInEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import rx.subjects.PublishSubject;

/**
 * 视图层
 */
public class ToolbarMoreView implements ToolbarMoreContract.View {

    private ToolbarMoreDialog dialog;
    private ToolbarMoreContract.Presenter presenter;
    private Context context;

    private GroupManager groupManager;

    /**
     * Storing context after building the dialog is enough, because the dialog reads
     * ToolbarMoreView.this.context only later, during orientation updates.
     */
    public ToolbarMoreView(Context context, GroupManager groupManager) {
        this.groupManager = groupManager;
        dialog = new ToolbarMoreDialog(context, groupManager);
        this.context = context;
    }

    @Override
    public void showToolbarMore() {
        dialog.show();
    }

    @Override
    public void destroy() {
        // Requires setPresenter to have run, since the presenter is used here without a null
        // check.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
            dialog = null;
        }
    }

    @Override
    public void setPresenter(ToolbarMoreContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here gives the presenter this view, so its event handlers can reach the
        // dialog.
        presenter.attachView(this);
    }

    @Override
    public void hideSigninButton() {
        dialog.hideSignin();
    }

    @Override
    public void showSigninButton() {
        dialog.showSignin();
    }

    /**
     * 实际显示ToolbarMoreView弹框
     */
    private class ToolbarMoreDialog extends FineDialog {
        /**
         * Emits "destroy" once and then completes when the dialog is destroyed.
         */
        private PublishSubject<String> subject = PublishSubject.create();

        private final View signinView;

        public ToolbarMoreDialog(Context context, GroupManager groupManager) {
            super(context);

            setFullscreen(true);
            initWindowStyle();
            applyWindowFlags();
            setupAnimation();
            setGroupManager(groupManager);
            // Priority 450, above NoticeDialog's 400, in the shared group manager.
            setGroupPriority(450);
            setContentView(R.layout.lc_dlg_toolbar_more);

            // Sign-in and feedback share this listener and are told apart by view id; any other id
            // is only tracked.
            View.OnClickListener containerClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(android.view.View v) {
                    if (v.getId() == R.id.lc_dlg_toolbar_more_signin) {
                        // The event is posted before dismissing, so the sign-in request goes out
                        // even though the menu then closes.
                        EventBus.getDefault().post(new ShowSignInEvent());
                        dismiss();
                    } else if (v.getId() == R.id.lc_dlg_toolbar_more_feedback) {
                        EventBus.getDefault().post(new ShowFeedbackEvent());
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            signinView = findViewById(R.id.lc_dlg_toolbar_more_signin);
            signinView.setClickable(true);
            signinView.setOnClickListener(containerClickListener);
            final View rootView = findViewById(R.id.lc_dlg_toolbar_more_root);
            View feedbackView = findViewById(R.id.lc_dlg_toolbar_more_feedback);
            feedbackView.setClickable(true);
            feedbackView.setOnClickListener(containerClickListener);
            final View closeButton = findViewById(R.id.lc_dlg_toolbar_more_close);
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(android.view.View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Every orientation change closes the dialog first, then re-lays it out for the new
            // orientation, so it must be reopened afterwards.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                    dialog.dismiss();

                    if (orientation == ScreenOrientation.Portrait) {
                        // In portrait it becomes a full-width sheet anchored to the bottom, with
                        // the close button shown.
                        dialog.setGravity(Gravity.BOTTOM);
                        if (closeButton != null) {
                            closeButton.setVisibility(android.view.View.VISIBLE);
                        }
                        dialog.setSize(ViewLayout.screenShortSide, ViewGroup.LayoutParams.WRAP_CONTENT);

                        if (rootView != null) {
                            ViewGroup.LayoutParams params = rootView.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            rootView.setLayoutParams(params);
                        }
                    } else {
                        // In landscape it becomes a 375dp panel at the bottom right spanning the
                        // short side. The close button is made invisible rather than gone, so it
                        // still takes up space.
                        dialog.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        if (closeButton != null) {
                            closeButton.setVisibility(android.view.View.INVISIBLE);
                        }
                        // At density 2.0 this is 750px wide; the height is the short screen side,
                        // which is the full height in landscape.
                        dialog.setSize(DisplayUtils.dip2px(ToolbarMoreView.this.context, 375f), ViewLayout.screenShortSide);

                        if (rootView != null) {
                            ViewGroup.LayoutParams params = rootView.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.width = DisplayUtils.dip2px(ToolbarMoreView.this.context, 375f);
                            rootView.setLayoutParams(params);
                        }
                    }
                }
            });
        }

        @Override
        public void destroy() {
            super.destroy();
            // Subscribers get "destroy" after the base teardown, followed by completion, so no
            // further values follow.
            subject.onNext("destroy");
            subject.onCompleted();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        public void hideSignin() {
            // GONE removes the entry from the layout entirely; showSignin restores it.
            signinView.setVisibility(android.view.View.GONE);
        }

        public void showSignin() {
            signinView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
