/*
 * Shows one team notice at a time in a lazily created, undimmed dialog, placed according to screen
 * orientation. setPresenter attaches this view, and the presenter then drives showTeam,
 * dismissTeam, isShow and setScreenOrientation. The same dialog is reused for every notice:
 * bindTeam refreshes its texts, button and colors. A click on the button or the body posts an
 * OpenActionEvent on EventBus, with the first button's action or the notice's default action.
 * destroy detaches the presenter and then dismisses and drops the dialog.
 */
package com.zaltenex.edu.module.team.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.module.activity.message.OpenActionEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.interactive.TeamInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class TeamView implements TeamContract.View {
    private Context context;
    private TeamDialog dialog;
    /**
     * Kept so that a dialog created later uses the last orientation; while it is still null,
     * updateOrientation takes the landscape branch.
     */
    private ScreenOrientation orientation;

    private TeamContract.Presenter presenter;

    public TeamView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(TeamContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // The presenter is detached first, so it stops calling into this view while the dialog is
        // torn down.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }

    @Override
    public void dismissTeam() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        // Returns false before the first notice and after a dismiss; the presenter relies on this
        // to decide whether to show the head of its queue.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setScreenOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
        if (dialog != null) {
            dialog.updateOrientation(orientation);
        }
    }

    @Override
    public void showTeam(TeamInfo next) {
        if (dialog == null) {
            dialog = new TeamDialog(context);
            // The stored orientation is applied only on creation; later changes arrive through
            // setScreenOrientation.
            dialog.updateOrientation(orientation);
        }
        dialog.bindTeam(next);
        dialog.show();
        // A touch outside can close the notice before the presenter's timer fires, after which
        // isShow reports false.
        dialog.setCanceledOnTouchOutside(true);
    }

    private class TeamDialog extends DialogExt {
        private Context context;
        private View rootView;

        private TextView nameText;
        private TextView titleText;
        private TextView subTitleText;
        private TextView actionButton;

        private TeamInfo info;

        public TeamDialog(Context ctx) {
            super(ctx);
            context = ctx;
            initViews();
        }

        public void release() {
        }

        private void initViews() {
            setDimEnabled(false);
            setFullScreen(false);
            // The back key does not close the notice.
            setBackCancelable(false);
            setWidthWrapContent();
            setHeightWrapContent();
            setContentView(R.layout.lc_dlg_team);
            // Top-left gravity is the anchor for the offsets set in updateOrientation.
            setGravity(Gravity.LEFT | Gravity.TOP);
            nameText = (TextView) findViewById(R.id.nameTv);
            titleText = (TextView) findViewById(R.id.titleTv);
            subTitleText = (TextView) findViewById(R.id.subTitleTv);
            actionButton = (TextView) findViewById(R.id.teamBtn);
            // The button stays hidden until bindTeam finds at least one button.
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Only the first button's action is used; with no buttons the click is still
                    // tracked but posts nothing.
                    if (info != null && info.getButtons() != null && info.getButtons().size() > 0) {
                        OpenActionEvent evt = new OpenActionEvent(info.getButtons().get(0).getAction());
                        EventBus.getDefault().post(evt);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            rootView = findViewById(R.id.rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // A notice with an empty default action makes a body click post nothing.
                    if (info != null && !StringUtils.isEmpty(info.getDefaultAction())) {
                        OpenActionEvent evt = new OpenActionEvent(info.getDefaultAction());
                        EventBus.getDefault().post(evt);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            getWindow().setWindowAnimations(R.style.teamAnim);
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void show() {
            super.show();
        }

        public void updateOrientation(ScreenOrientation orientation) {
            if (orientation == ScreenOrientation.Portrait) {
                // Portrait places the dialog 12 dp from the left and 12 dp below
                // portraitSecondTop; at density 2 that margin is 24 px.
                int margin = DisplayUtils.dp2px(context, 12);
                setOffsetY(ViewLayout.portraitSecondTop + margin);
                setOffsetX(margin);
            } else {
                int margin = DisplayUtils.dp2px(context, 12);
                // In landscape, the top offset is half of landscapeWidth minus 40 dp.
                setOffsetY(ViewLayout.landscapeWidth / 2 - DisplayUtils.dp2px(context, 40));
                setOffsetX(margin);
            }
        }

        public void bindTeam(TeamInfo team) {
            info = team;
            // A null team leaves the previous texts and styling in place.
            if (info != null) {
                nameText.setText(info.getDesc());
                titleText.setText(info.getTitle());
                subTitleText.setText(info.getSubtitle());
                // A visible button narrows the name text to 170 dp to make room; otherwise it gets
                // 220 dp.
                if (info.getButtons() != null && info.getButtons().size() > 0) {
                    actionButton.setText(info.getButtons().get(0).getTitle());
                    actionButton.setVisibility(View.VISIBLE);
                    nameText.setWidth(DisplayUtils.dp2px(getContext(), 170));
                } else {
                    actionButton.setVisibility(View.GONE);
                    nameText.setWidth(DisplayUtils.dp2px(getContext(), 220));
                }

                // Style 0 gets the red theme, and any other value gets the alternate background
                // with blue button text.
                if (this.info.getStyle() == 0) {
                    rootView.setBackgroundResource(R.drawable.lc_team_bg);
                    actionButton.setTextColor(getContext().getResources().getColor(R.color.lc_red));
                } else {
                    rootView.setBackgroundResource(R.drawable.lc_team_bg1);
                    actionButton.setTextColor(getContext().getResources().getColor(R.color.lc_blue));
                }
            }
        }
    }
}
