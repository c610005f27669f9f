/*
 * Adds nothing to ControllerTipsView; it only gives list videos a type of their own, with a
 * one-argument constructor.
 */
package io.vov.vitamio.listvideo;

import android.content.Context;

import io.vov.vitamio.caidao.ControllerTipsView;

/**
 * The tips over a list item's video: the player's loading and no-network tips.
 */
public class ListVideoTipsView extends ControllerTipsView {

    public ListVideoTipsView(Context context) {
        super(context);
    }
}
