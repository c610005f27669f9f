/*
 * Shows the student's submitted answer with a note to wait for the teacher, in a non-dimming,
 * non-fullscreen dialog that ignores outside touches. The constructor inflates the layout, fixes
 * the width and wires a close button. showMyAnswer then fills the two text lines before the caller
 * shows the dialog. Its position follows screen orientation through the orientation listener.
 */
package com.zaltenex.edu.module.answercard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyAnswerDialog extends FineDialog {

    private View closeView;
    private TextView mainText;
    private TextView minorText;

    public MyAnswerDialog(Context context, GroupManager groupManager) {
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
                // Portrait pins the dialog to the top centre, pushed down by
                // ViewLayout.portraitSecondTop; landscape drops it to the bottom edge with no
                // offset.
                if (screenOrientation == ScreenOrientation.Portrait) {
                    dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    dialog.setOffsetY(ViewLayout.portraitSecondTop);
                } else {
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_my_answer);
        // Width comes from the same dimension resource as QuestionDialog, so the two cards line
        // up.
        setWidth(getContext().getResources()
                .getDimensionPixelSize(R.dimen.lc_answer_card_question_width));
        closeView = findViewById(R.id.lc_popup_answer_close);
        closeView.setClickable(true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to Sensors Analytics auto-tracking.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mainText = (TextView) findViewById(R.id.lc_popup_answer_main);
        minorText = (TextView) findViewById(R.id.lc_popup_answer_minor);
    }

    public void showMyAnswer(String myAnswer) {
        mainText.setText("你的答案：" + myAnswer);
        minorText.setText("请等待老师公布正确答案");
        // Made visible on every call, so the close button shows whatever the layout's default is.
        closeView.setVisibility(View.VISIBLE);
    }
}
