/*
 * Briefly shows who published which answer, then hides itself after five seconds. A handler built
 * from the nested MyEventHandler and bound to this dialog delivers the delayed message, and its
 * handleEvent dismisses the dialog. showPublish arms the handler and dismiss disarms it. Unlike
 * the other answer card dialogs, this one centres in landscape.
 */
package com.zaltenex.edu.module.answercard.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.weak.WeakEventHandler;

public class PublishAnswerDialog extends FineDialog {

    private Handler handler;
    private TextView publishText;

    public PublishAnswerDialog(Context context, GroupManager groupManager) {
        super(context);
        WeakEventHandler<PublishAnswerDialog> myEventHandler = new MyEventHandler();
        myEventHandler.bind(this);
        handler = myEventHandler;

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
                    dialog.setGravity(Gravity.CENTER);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_publish_answer);
        publishText = (TextView) findViewById(R.id.lc_popup_publish);
    }

    public void showPublish(String publishBy, String answer) {
        publishText.setText(publishBy + "：" + answer);

        // Clearing any pending message first restarts the timer, so a second publish within five
        // seconds stays up for a full five seconds from the latest one.
        handler.removeMessages(100);
        // The delay is in milliseconds, so 5000 is five seconds.
        handler.sendEmptyMessageDelayed(100, 5000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending message stops an old timer from closing a later showing early.
        handler.removeMessages(100);
    }


    private static class MyEventHandler extends WeakEventHandler<PublishAnswerDialog> {

        @Override
        public void handleEvent(PublishAnswerDialog ref, int msg) {
            // Every message dismisses the bound dialog; the message code is not checked.
            ref.dismiss();
        }
    }
}
