/*
 * Shows the waiting card after a student submits: their answer, a fixed hint line and a close
 * button. It is a non-modal, undimmed popup that the back key does not cancel, registered with a
 * GroupManager at priority 200. Its position follows screen orientation. showAnswer only fills in
 * the texts; the caller shows the dialog afterwards.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyAnswerDialog extends FineDialog {
    private TextView mainText;
    private TextView minorText;
    private View closeView;

    public MyAnswerDialog(Context cxt, GroupManager groupManager) {
        super(cxt);

        setDimEnabled(false);
        setModal(false);
        setBackCancelable(false);
        initWindowStyle();
        initWindowLayout();

        setGroupManager(groupManager);
        setGroupPriority(200);

        // Portrait places the card at the top centre, pushed down by ViewLayout.sideSlotY;
        // landscape pins it to the bottom with no offset.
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

        setContentView(R.layout.lc_dlg_answercard_my_answer);

        // Uses the same width dimension as QuestionDialog, so both cards have the same width.
        setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.lc_answer_card_question_width));

        closeView = findViewById(R.id.lc_popup_answer_close);
        closeView.setClickable(true);
        // Closing only dismisses the dialog; no event is posted.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MyAnswerDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mainText = (TextView) findViewById(R.id.lc_popup_answer_main);
        minorText = (TextView) findViewById(R.id.lc_popup_answer_minor);
    }

    /**
     * Fills the answer line after a fixed label, sets the fixed hint line and makes the close
     * button visible again.
     */
    public void showAnswer(String answer) {
        mainText.setText("你的答案：" + answer);
        minorText.setText("请等待老师公布正确答案");
        closeView.setVisibility(View.VISIBLE);
    }
}
