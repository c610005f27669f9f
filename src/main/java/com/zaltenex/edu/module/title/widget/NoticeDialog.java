/*
 * Shows the class notices as a full-height panel on the right side of a landscape screen,
 * dismissing itself as soon as the screen turns portrait. The constructor configures the window
 * and builds the views once; setNotices then fills the list or shows the empty placeholder. show
 * and dismiss keep the shared OrientationSetting.dialogShowing flag in step with whether the panel
 * is open.
 */
package com.zaltenex.edu.module.title.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.OrientationSetting;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.notice.view.NoticeListAdapter;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.ListUtils;
import com.zaltenex.liveclass.Notice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NoticeDialog extends FineDialog {
    private View rootView;
    private LinearLayout noDataView;
    private RecyclerView recyclerView;
    private Activity activity;
    private GroupManager groupManager;
    private NoticeListAdapter adapter;

    public NoticeDialog(Activity activity, GroupManager groupManager) {
        super(activity);

        // Window setup and group registration come before initViews, which sets the content view;
        // priority 400 ranks it below ToolbarMoreDialog's 450 in the group manager.
        setFullscreen(true);
        initWindowStyle();
        applyWindowFlags();
        setupAnimation();
        setGroupManager(groupManager);
        setGroupPriority(400);

        this.groupManager = groupManager;
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // Only a switch to portrait closes the panel; landscape updates leave it open, since its
        // size is fixed for landscape below.
        setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                if (orientation == ScreenOrientation.Portrait) {
                    NoticeDialog.this.dismiss();
                }
            }
        });

        setContentView(R.layout.lc_p_fragment_notice);
        // The layout's own close icon is hidden here; the close layout below takes the click
        // listener instead.
        findViewById(R.id.closeIv).setVisibility(View.GONE);

        // These lookups must follow setContentView, otherwise findViewById finds nothing.
        rootView = findViewById(R.id.rootView);
        noDataView = findViewById(R.id.lc_p_notice_no_data_view);
        recyclerView = findViewById(R.id.lc_p_notice_recyclerview);
        findViewById(R.id.lc_p_close_layout).setVisibility(View.VISIBLE);
        // Closing goes through this layout, which is made visible above.
        findViewById(R.id.lc_p_close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeListAdapter();
        recyclerView.setAdapter(adapter);


        // Width is 375dp converted to pixels (750px at density 2.0), and height is the short
        // screen side, which in landscape is the full screen height.
        setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setSize(DisplayUtils.dip2px(activity, 375f), ViewLayout.screenShortSide);
        // The cast requires rootView's parent to be a FrameLayout; any other parent type makes it
        // throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = DisplayUtils.dip2px(activity, 375f);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(params);
    }

    public void setNotices(List<Notice> notices) {
        // An empty list shows the placeholder and hides the list; in both cases the list is still
        // handed to the adapter.
        if (!ListUtils.isEmpty(notices)) {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter.setData(notices);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, including the one the orientation listener triggers, so the
        // flag is cleared whenever the panel closes.
        OrientationSetting.dialogShowing = false;
    }

    @Override
    public void show() {
        super.show();
        // Set after the window is shown, pairing with the reset in dismiss.
        OrientationSetting.dialogShowing = true;
    }
}
