/*
 * Presenter that opens the feedback dialog on ShowFeedbackEvent and submits feedback as a
 * multipart upload. Submission is an RxJava chain: on an io thread the log path is zipped, and the
 * zip path then feeds a second observable that posts the form with the message, bug type and the
 * zip as a file. The result is delivered on the main thread. The view passed to attachView is the
 * only shared state, and each callback checks it for null, so a detached view receives no result.
 */
package com.zaltenex.edu.module.feedback.view;

import android.content.Context;
import android.util.Log;

import com.zaltenex.edu.component.log.Path;
import com.zaltenex.edu.module.feedback.message.ShowFeedbackEvent;
import com.zaltenex.ghost.network.http.ContentType;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.utils.Hash;
import com.zaltenex.ghost.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends EventPresenter implements FeedbackContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every use checks it for null first.
     */
    private FeedbackContract.View view;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Asks the attached view for the feedback dialog; with no view attached the event is dropped.
     */
    public void onEventMainThread(ShowFeedbackEvent event) {
        if (view != null) {
            view.showFeedbackDialog();
        }
    }

    @Override
    public void attachView(FeedbackContract.View view) {
        this.view = view;
    }

    @Override
    public void submitFeedback(Context context, String content, int type, int bugType) {
        System.currentTimeMillis();

        // The first stage emits exactly one value, the zip path, which is null when zipping
        // failed, and then completes.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Zip the log files first.
                String logPath = Path.getLogPath();
                String zipFile = zipLogs(logPath);
                subscriber.onNext(zipFile);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(final String zipPath) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                String responseBody;
                                try {
                                    // execute returns the response body directly, so this call
                                    // blocks, and the chain runs on an io scheduler for that
                                    // reason.
                                    responseBody = new HttpRequest.Builder()
                                            .url("https://feedback.example/feedback.php")
                                            .method("POST")
                                            .setContentType(ContentType.multipart_form_data)
                                            .addParam("appid", "" + 1)
                                            .addParam("platform", "" + 2)
                                            .addParam("channel", "channel")
                                            .addParam("version_name", "versionName")
                                            .addParam("version_code", "versionCode")
                                            .addParam("deviceInfo", "deviceInfo")
                                            .addParam("yyuid", "uid")
                                            .addParam("orgid", "orgid")
                                            .addParam("uid", "uid")
                                            .addParam("username", "username")
                                            .addParam("time", "time")
                                            .addParam("filetoken", Hash.md5("timemd5Key"))
                                            .addParam("msg", content)
                                            .addParam("bug_type", bugType + "")
                                            .addParam("loglevel", "logLevel")
                                            .addFile("file", zipPath)
                                            .build()
                                            .execute();
                                } catch (IOException e) {
                                    // An IOException is reported as an error, so onError marks the
                                    // submission as failed.
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                    return;
                                }
                                // The body is passed on unread, so onNext fires for any response
                                // that did not throw.
                                subscriber.onNext(responseBody);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any error from either stage reports failure to the view.
                        if (view != null) {
                            view.onFeedbackResult(false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (view != null) {
                            view.onFeedbackResult(true);
                        }
                    }
                });
    }

    /**
     * Writes logs.zip into the parent directory of logPath, so a log path of /data/x/logs/app
     * gives /data/x/logs/logs.zip.
     */
    private String zipLogs(String logPath) {
        try {
            File logFile = new File(logPath);
            String logParentPath = logFile.getParent();
            String outputPath = logParentPath + File.separator + "logs.zip";
            File outputFile = new File(outputPath);
            // An older logs.zip is deleted first so that the archive holds only the current logs.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            ZipUtils.zip(logPath, outputPath);
            return outputPath;
        } catch (Exception e) {
            Log.w("TAG", "zip file fail: " + e.getMessage());
            return null;
        }
    }

}
