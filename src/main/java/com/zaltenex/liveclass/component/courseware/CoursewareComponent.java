/*
 * Tracks whether courseware can be downloaded and offers a dialog that opens the downloads in a
 * browser. A suite-service listener feeds in the course-active flag and the courseware list. Each
 * change recomputes visibility, and a change in visibility is posted on RxBus as
 * OnCoursewareDownloadVisibleChangedEvent. A DownloadCoursewareEvent on the bus opens a
 * confirmation dialog whose confirm button opens every stored courseware path in a browser. The
 * listener is registered in onAttached and removed in onDestroy, so onDestroy relies on onAttached
 * having run first.
 */
package com.zaltenex.liveclass.component.courseware;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.edusdk.model.Courseware;
import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.courseware.message.DownloadCoursewareEvent;
import com.zaltenex.liveclass.component.courseware.message.OnCoursewareDownloadVisibleChangedEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CoursewareComponent extends BaseComponent {

  private Context context;
  /**
   * Last visibility value posted on the bus; it starts false, so nothing is posted until the
   * course is active and has at least one courseware.
   */
  private boolean coursewareVisible = false;

  private SuiteService suiteService;
  private SuiteListener suiteListener;

  private boolean courseActive = false;
  /**
   * Replaced as a whole by setCoursewares; the dialog reads it at click time, so a list that
   * arrives while the dialog is open is the one used.
   */
  private List<Courseware> coursewares = new ArrayList<>();

  public CoursewareComponent(Context context) {
    super();
    this.context = context;
  }

  @Override public ComponentType getType() {
    return ComponentType.Courseware;
  }

  @Override protected void onAttached() {
    suiteService = (SuiteService) getService(ServiceType.Suite);
    suiteListener = new SuiteListenerImpl() {
      @Override public void onCoursewareLoaded(boolean active, List<Courseware> coursewares) {
        setCourseActive(active);
        setCoursewares(coursewares);
      }
    };
    suiteService.addListener(suiteListener);

    // The subscription ends once observeEvents() emits, and handling moves to the main thread
    // because it builds and shows a dialog. The dialog opens even when the download is not
    // visible; with an empty list the confirm button opens nothing.
    RxBus.getDefault().toObservable(DownloadCoursewareEvent.class)
        .takeUntil(observeEvents())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<DownloadCoursewareEvent>() {
          @Override public void call(DownloadCoursewareEvent event) {
            showOpenBrowserDialog();
          }
        });

  }

  @Override protected void onDestroy() {
    suiteService.removeListener(suiteListener);
  }

  public boolean isCoursewareVisible() {
    return coursewareVisible;
  }

  /**
   * Only a real change recomputes visibility, so repeated callbacks with the same flag post
   * nothing.
   */
  private void setCourseActive(boolean active) {
    if (courseActive != active) {
      courseActive = active;
      updateVisibility();
    }
  }

  private void setCoursewares(List<Courseware> coursewares) {
    // A null list is stored as an empty one, so the size() call in updateVisibility always has a
    // list to work on.
    this.coursewares = coursewares == null ? Collections.<Courseware>emptyList() : coursewares;
    updateVisibility();
  }

  private void updateVisibility() {
    // Example: active with two coursewares gives true and posts once; a later empty list flips it
    // to false and posts again, while a second non-empty list posts nothing.
    boolean canShow = courseActive && coursewares.size() > 0;
    if (canShow != coursewareVisible) {
      coursewareVisible = canShow;
      RxBus.getDefault().post(new OnCoursewareDownloadVisibleChangedEvent(coursewareVisible));
    }
  }

  private void showOpenBrowserDialog() {
    DialogExt dialog = new DialogExt(context);
    dialog.applyWindow();
    dialog.applyWindowStyle();
    dialog.setCancelable(true);
    dialog.setContentView(new CommonDialogView.Builder(dialog
    ).setLayout(R.layout.lc_dlg_common_5)
        .setMessage("是否打开浏览器下载讲义?")
        .setNegativeButton("取消", null)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented public void onClick(DialogInterface dialogInterface, int i) {
            // One browser launch per courseware and one toast per failed launch, so two paths that
            // fail to open show two toasts.
            for (Courseware courseware : coursewares) {
              if (!IntentUtils.openBrowser(context, courseware.getPath())) {
                Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
              }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
          }
        })
        .build()
    );
    dialog.show();
  }
}
