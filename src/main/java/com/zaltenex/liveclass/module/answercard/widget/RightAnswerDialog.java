/*
 * Shows the result card with the correct answer, the student's answer and, for choice questions, a
 * smiling or crying face, then closes itself after five seconds. The timeout is an RxJava timer
 * whose Subscription is kept in a field. showResult and scheduleDismiss cancel the old timer
 * before starting a new one, so at most one timer is pending. dismiss cancels the timer
 * afterwards, so a dismissed dialog has none.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RightAnswerDialog extends FineDialog {
    private TextView correctAnswerText;
    private TextView myAnswerText;
    private ImageView faceImage;

    /**
     * Pending auto-dismiss timer, or null when none is scheduled.
     */
    private Subscription timeoutSubscription;

    public RightAnswerDialog(Context cxt, GroupManager groupManager) {
        super(cxt);

        setDimEnabled(false);
        setModal(false);
        setBackCancelable(false);
        initWindowStyle();
        initWindowLayout();

        setGroupManager(groupManager);
        setGroupPriority(200);

        setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                if (orientation == ScreenOrientation.Portrait) {
                    dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    dialog.setOffsetY(ViewLayout.sideSlotY);
                } else {
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_right_answer);

        correctAnswerText = (TextView) findViewById(R.id.lc_popup_answer_main);
        myAnswerText = (TextView) findViewById(R.id.lc_popup_answer_minor);
        faceImage = (ImageView) findViewById(R.id.lc_popup_answer_face);
    }

    public void showResult(QuestionType type, String myAnswer, String correctAnswer) {
        cancelTimeout();

        // A null answer is shown as the text "null" through string concatenation.
        correctAnswerText.setText("正确答案：" + correctAnswer);
        myAnswerText.setText("你的答案：" + myAnswer);

        if (type != QuestionType.SUBJECTIVE_QUESTION) {
            faceImage.setVisibility(View.VISIBLE);
            // Compares whole strings, ignoring case: "a" matches "A", and "A|C" matches "a|c". A
            // null myAnswer counts as wrong, because equalsIgnoreCase returns false for null.
            boolean isRight = correctAnswer.equalsIgnoreCase(myAnswer);
            faceImage.setImageResource(isRight ? R.drawable.lc_icon_face_smile :
                    R.drawable.lc_icon_face_cry);
        } else {
            faceImage.setVisibility(View.GONE);
        }

        scheduleDismiss();
    }

    private void scheduleDismiss() {
        cancelTimeout();
        // The timer emits once after five seconds; observeOn delivers it on the main thread, so
        // dismiss runs on the UI thread.
        timeoutSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        handleTimeout(aLong);
                    }

                    void handleTimeout(Long aLong) {
                        RightAnswerDialog.this.dismiss();
                    }
                });
    }

    private void cancelTimeout() {
        if (timeoutSubscription != null) {
            timeoutSubscription.unsubscribe();
            timeoutSubscription = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cancelling after super.dismiss also covers a close triggered by the timer itself: it
        // clears the field, so the next showResult starts with no timer.
        cancelTimeout();
    }
}
