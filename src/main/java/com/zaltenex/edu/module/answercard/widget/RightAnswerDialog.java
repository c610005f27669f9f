/*
 * Shows the right answer beside the student's answer and, for objective questions, a smile or cry
 * face, then closes itself after five seconds. The auto-dismiss uses an RxJava timer whose
 * subscription is held in one field. showRightAnswer restarts the timer and dismiss cancels it, so
 * at most one timer is pending.
 */
package com.zaltenex.edu.module.answercard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.interactive.QuestionType;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RightAnswerDialog extends FineDialog {

    private TextView rightAnswerText;
    private TextView myAnswerText;
    private ImageView faceImage;

    private Subscription timerSubscription;

    public RightAnswerDialog(Context context, GroupManager groupManager) {
        super(context);
        setDimEnabled(false);
        setFullscreen(false);
        setCancelOnTouchOutside(false);
        applyWindowStyle();
        applyWindowLayout();
        setGroupManager(groupManager);
        setGroupPriority(200);

        setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationUpdate(FineDialog dialog, ScreenOrientation screenOrientation) {
                if (screenOrientation == ScreenOrientation.Portrait) {
                    dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    dialog.setOffsetY(ViewLayout.portraitSecondTop);
                } else {
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_right_answer);
        rightAnswerText = (TextView) findViewById(R.id.lc_popup_answer_main);
        myAnswerText = (TextView) findViewById(R.id.lc_popup_answer_minor);
        faceImage = (ImageView) findViewById(R.id.lc_popup_answer_face);
    }

    private void cancelTimer() {
        if (timerSubscription != null) {
            // Unsubscribing drops the pending tick so it cannot dismiss a later showing.
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private void startAutoDismiss() {
        cancelTimer();

        // The timer emits off the main thread; observeOn moves the dismiss call back onto the main
        // thread.
        timerSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismiss();
                    }
                });
    }

    public void showRightAnswer(QuestionType questionType, String myAnswer, String rightAnswer) {
        cancelTimer();

        rightAnswerText.setText("正确答案：" + rightAnswer);
        myAnswerText.setText("你的答案：" + myAnswer);
        if (questionType != QuestionType.SUBJECTIVE_QUESTION) {
            faceImage.setVisibility(View.VISIBLE);
            // Case is ignored, so a and A match; a null myAnswer compares false and shows the cry
            // face.
            boolean isCorrect = rightAnswer.equalsIgnoreCase(myAnswer);
            faceImage.setImageResource(isCorrect
                    ? R.drawable.lc_icon_face_smile
                    : R.drawable.lc_icon_face_cry);
        } else {
            // Subjective answers are not graded, so the face is hidden.
            faceImage.setVisibility(View.GONE);
        }
        startAutoDismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here covers every close path: by the timer, by the view, or any other.
        cancelTimer();
    }
}
