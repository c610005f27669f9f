/*
 * Decides whether a courseware download entry should be visible and, on request, opens each
 * courseware URL in a browser. onInit attaches a suite listener whose courseware updates set a
 * has-courseware flag and the list, and each setter recomputes visibility. A change is broadcast
 * as OnCoursewareDownloadVisibleChangedEvent on the default EventBus. A DownloadCoursewareEvent
 * shows a confirmation dialog whose positive button opens a browser for each item in the current
 * list. onUninit unregisters from the bus and removes the suite listener.
 */
package com.zaltenex.edu.component.courseware;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.courseware.message.DownloadCoursewareEvent;
import com.zaltenex.liveclass.component.courseware.message.OnCoursewareDownloadVisibleChangedEvent;
import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.model.Courseware;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe： 课件信息
 */
public class CoursewareComponent extends BaseComponent {
    private SuiteService suiteService;
    private SuiteListener suiteListener;

    private Context context;

    /**
     * This holds the last visibility broadcast. It starts false, so nothing is posted until the
     * computed value first becomes true.
     */
    private boolean downloadVisible = false;
    private boolean coursewareUpdated = false;
    private List<Courseware> coursewareList = new ArrayList<>();

    public CoursewareComponent(Context context) {
        this.context = context;
    }

    private void showOpenCoursewareDialog() {
        DialogExt dlg = new DialogExt(context);
        dlg.initWindow();
        dlg.initWindowLayout();
        dlg.setCancelable(true);

        CommonDialogView.Builder builder = new CommonDialogView.Builder(dlg);
        builder.setLayout(R.layout.lc_dlg_common_5);
        builder.setMessage("是否打开浏览器下载讲义?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is read at click time, so an update arriving while the dialog is open
                // changes which URLs open; each failed launch shows its own toast.
                for (Courseware courseware : coursewareList) {
                    boolean ret = IntentUtils.openBrowser(context, courseware.getUrl());
                    if (!ret) {
                        Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                    }
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        View view = builder.create();
        dlg.setContentView(view);
        dlg.show();
    }

    private void updateDownloadVisible() {
        // 讲义下载入口需开关开启且存在讲义
        boolean visible = coursewareUpdated && coursewareList.size() > 0;
        // Posting only on change avoids duplicate events; with the flag on, a list growing from 1
        // to 3 items posts nothing.
        if (visible == downloadVisible) {
            return;
        }

        downloadVisible = visible;
        EventBus.getDefault().post(new OnCoursewareDownloadVisibleChangedEvent(downloadVisible));
    }

    @Override
    protected void onUninit() {
        EventBus.getDefault().unregister(this);
        suiteService.removeListener(suiteListener);
    }

    public boolean isDownloadVisible() {
        return downloadVisible;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Courseware;
    }

    public void onEventMainThread(DownloadCoursewareEvent event) {
        showOpenCoursewareDialog();
    }

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onCoursewareInfoUpdate(boolean hasCourseware, List<Courseware> coursewareList) {
                // The flag is set before the list. With hasCourseware true and a fresh non-empty
                // list, the first recompute still sees the old list. The event is posted by
                // whichever setter flips the result.
                setCoursewareUpdated(hasCourseware);
                setCoursewareList(coursewareList);
            }
        };
        suiteService.addListener(suiteListener);

        EventBus.getDefault().register(this);
    }

    private void setCoursewareUpdated(boolean updated) {
        if (this.coursewareUpdated == updated) {
            return;
        }

        this.coursewareUpdated = updated;
        updateDownloadVisible();
    }

    private void setCoursewareList(List<Courseware> coursewares) {
        if (coursewares == null) {
            // A null list is treated as empty, which makes the entry hidden whatever the flag
            // says.
            coursewares = Collections.emptyList();
        }
        coursewareList = coursewares;
        updateDownloadVisible();
    }
}
