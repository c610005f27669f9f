/*
 * Full-screen popup window that hosts the mic countdown and passes start and stop on to a
 * CountdownAnimation built on its content. The countdown view comes from a ViewStub that is
 * inflated once in the constructor and stays hidden until the animation starts.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import com.zaltenex.liveclass.R;

public class CountdownPopup extends PopupWindow {
    private CountdownAnimation animation;

    public CountdownPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.lc_popup_countdown, null, false);
        setContentView(rootView);
        // ViewStub.inflate replaces the stub in its parent, so it can only run once per popup.
        countdownView = ((ViewStub) rootView.findViewById(R.id.miccountdown)).inflate();
        animation = new CountdownAnimation(countdownView);
        countdownView.setVisibility(View.GONE);
    }

    private View countdownView;

    public void startAnimation(float x, float y, CountdownAnimation.Listener listener) {
        animation.start(x, y, listener);
    }

    public void stopAnimation() {
        // Does not dismiss the window; ActionBarView calls dismiss right after this.
        animation.stop();
    }
}
