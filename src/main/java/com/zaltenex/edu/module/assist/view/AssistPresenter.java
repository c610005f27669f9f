/*
 * Loads assist-popup data after the live-class login responds, and opens the assist dialog on
 * request unless the user opted out for this lesson. The constructor checks a per-lesson
 * preference. When showing is allowed, it registers a suite listener whose login callback runs an
 * HTTP request on an IO thread and delivers the result on the main thread. A successful result is
 * cached in assistData and announced with a type 0 event; a later type 2 event builds or reuses
 * the dialog from that cached data. destroy unregisters the listener, cuts off any pending request
 * through destroySignal and releases the dialog.
 */
package com.zaltenex.edu.module.assist.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.model.HTTPBaseModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.module.assist.AssistData;
import com.zaltenex.edu.module.assist.message.ShowAssistEvent;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AssistPresenter extends EventPresenter implements AssistContract.Presenter {

    private GroupManager groupManager;
    private PublishSubject<String> destroySignal;
    private SuiteService suiteService;
    private SuiteListenerImpl suiteListener;
    private AssistView assistView;
    private EduActivity activity;
    private EduLauncher launcher;
    private AssistData assistData;

    /**
     * When the stored flag for this lesson is false, the constructor returns right after storing
     * launcher, so every other field stays null and destroy's null checks skip their cleanup.
     */
    public AssistPresenter(SuiteService suiteService, EduLauncher launcher, EduActivity activity, GroupManager groupManager) {
        this.launcher = launcher;
        //不再显示
        if (!isShowAssist()) {
            return;
        }
        this.groupManager = groupManager;
        this.activity = activity;
        this.suiteService = suiteService;
        // Emitting on this subject ends the takeUntil below, so a response that arrives after
        // destroy is not delivered.
        destroySignal = PublishSubject.create();
        this.suiteService.addListener(suiteListener = new SuiteListenerImpl() {
            @Override
            public void onLoginResp(boolean success, int code, String message) {
                // Runs on every login response, whatever success says, and each call starts a new
                // request.
                requestAssistData()
                        .subscribeOn(Schedulers.io())
                        .takeUntil(destroySignal)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AssistData>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(AssistData assistData) {
                                if (assistData != null) {
                                    AssistPresenter.this.assistData = assistData;
                                    // Type 0 only says the data is ready; the dialog itself opens
                                    // only on a type 2 event.
                                    EventBus.getDefault().post(new ShowAssistEvent(0));
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void attachView(AssistContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is removed before the pending request is cut off, so no new request can
        // start during teardown.
        if (suiteService != null) {
            suiteService.removeListener(suiteListener);
            suiteListener = null;
        }
        if (destroySignal != null) {
            destroySignal.onNext("destroy");
            destroySignal.onCompleted();
            destroySignal = null;
        }
        if (assistView != null) {
            // release dismisses the dialog, which can itself post a type 1 event if the opt-out
            // box is checked.
            assistView.release();
            assistView = null;
        }
    }

    public void onEventMainThread(ShowAssistEvent event) {
        // Types 0 and 1 are ignored here; only type 2 opens the dialog.
        if (event.type == 2) {
            showAssistView();
        }
    }

    @Override
    public void setShowAssist(boolean isShow) {
        // The key includes the lesson id, so opting out in one lesson leaves other lessons
        // showing; commit writes synchronously and its result is ignored.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("is_show_assist_" + launcher.getLessonId(), isShow);
        editor.commit();
    }

    private boolean isShowAssist() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // Defaults to true, so the dialog shows until the user checks the opt-out box.
        return sharedPref.getBoolean("is_show_assist_" + launcher.getLessonId(), true);
    }

    private void showAssistView() {
        // The view is built once with whatever assistData held at that moment and is reused
        // afterwards, so data loaded later does not reach an existing dialog.
        if (assistView == null) {
            assistView = new AssistView(activity, groupManager, assistData, this);
        }
        assistView.showView();
    }

    private Observable<AssistData> requestAssistData() {
        return Observable.create(new Observable.OnSubscribe<AssistData>() {
            @Override
            public void call(Subscriber<? super AssistData> subscriber) {
                AssistData msg = null;
                try {
                    HttpRequest.Builder builder = new HttpRequest.Builder();
                    builder.url("https://api.example/op/assist/getLiveClassWebChat");
                    builder.method("GET");
                    builder.addParam("_appid", launcher.getAppId());
                    builder.addParam("_os", "1");
                    builder.addParam("_v", "1.1.0");
                    // _t carries the current time in milliseconds, as a string.
                    builder.addParam("_t", System.currentTimeMillis() + "");
                    builder.addParam("zaltenex_token", launcher.getAppToken());
                    builder.addParam("org_id", launcher.getOrgId() + "");
                    builder.addParam("liveLessonId", launcher.getCourseId() + "");
                    builder.addParam("clsId", launcher.getRoomId() + "");
                    builder.addParam("pschId", launcher.getLiveId() + "");
                    builder.addParam("schId", launcher.getClassId() + "");
                    HttpRequest request = builder.build();
                    String resp = request.execute();
                    CLog.logInfo("AssistPresenter", "resp: " + resp);

                    Type type = new TypeToken<HTTPBaseModel<AssistData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // An empty body parses to null, so the getStatus call below throws and the
                    // catch handles it.
                    HTTPBaseModel<AssistData> httpBaseModel = gson.fromJson(resp, type);
                    // Only status code 0 yields data; any other code, or an exception from the
                    // request or parsing, leaves msg null.
                    if (httpBaseModel.getStatus().getCode() == 0) {
                        msg = httpBaseModel.getData();
                    }
                } catch (Exception e) {
                    CLog.logDebug("AssistPresenter", "connect filter server fail: " + e.getMessage());
                }
                // When msg is null nothing is emitted, and the subscriber then receives neither
                // onNext, onCompleted nor onError.
                if (msg != null) {
                    subscriber.onNext(msg);
                    subscriber.onCompleted();
                }
            }
        });
    }
}
