/*
 * Full-screen popup that inflates its countdown stub once in the constructor and hands the
 * inflated view to a CountdownAnimation. The two public methods forward to that animation's start
 * and stop.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import com.zaltenex.edu.R;

public class CountdownPopup extends PopupWindow {
    private View content;
    private CountdownAnimation animation;

    public CountdownPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);

        View root = inflater.inflate(R.layout.lc_popup_countdown, null, false);
        setContentView(root);
        // The stub's inflated view becomes the root that CountdownAnimation shows and hides.
        content = ((ViewStub) root.findViewById(R.id.miccountdown)).inflate();
        animation = new CountdownAnimation(content);
        // Kept hidden until CountdownAnimation.start makes it visible.
        content.setVisibility(View.GONE);
    }

    public void showCountdown(float x, float y, CountdownAnimation.Listener listener) {
        animation.start(x, y, listener);
    }

    public void cancelCountdown() {
        animation.stop();
    }
}
