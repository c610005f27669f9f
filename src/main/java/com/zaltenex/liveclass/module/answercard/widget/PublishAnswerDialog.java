/*
 * Pops up the published right answer with the correct ratio, then closes itself five seconds after
 * the last showPublish call. The delay runs through a Handler built from MyEventHandler, whose
 * handler dismisses this dialog. dismiss removes any pending message, so a stale timer cannot
 * close a later showing. In landscape the popup is centred rather than pinned to the bottom.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;

public class PublishAnswerDialog extends FineDialog {
    private Handler handler = new MyEventHandler().createHandler(this);
    private TextView publishText;

    public PublishAnswerDialog(Context cxt, GroupManager groupManager) {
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
                    dialog.setGravity(Gravity.CENTER);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_publish_answer);

        publishText = (TextView) findViewById(R.id.lc_popup_publish);
    }

    public void showPublish(String rightAnswer, String correctRatio) {
        // The text is the right answer and the ratio joined by a full-width colon; a null argument
        // appears as the text "null" through string concatenation.
        publishText.setText(rightAnswer + "：" + correctRatio);
        // Removing before sending restarts the countdown. Example: publishes at 0 s and 3 s close
        // the dialog at 8 s, not at 5 s.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 5000);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        handler.removeMessages(100);
    }

    /**
     * Ignores the message code and always dismisses the owner.
     */
    private static class MyEventHandler extends WeakEventHandler<PublishAnswerDialog> {
        @Override
        public void handleEvent(PublishAnswerDialog owner, int what) {
            owner.dismiss();
        }
    }
}
