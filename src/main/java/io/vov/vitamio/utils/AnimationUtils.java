/*
 * Every slide except a top-out with a status bar height goes through slide, which measures
 * movement in fractions of the view's own height. None of these animations sets fillAfter.
 */
package io.vov.vitamio.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The player bars' slides: the top bar in from above and out upward, the bottom bar in from below
 * and out downward, each by its own height.
 */
public class AnimationUtils {

    public static TranslateAnimation createTopInAnimation(long duration) {
        return slide(-1f, 0f, duration);
    }

    /** Slides out upward: by the status bar's height when there is one, else by its own. */
    public static TranslateAnimation createTopOutAnimation(float statusBarHeight, long duration) {
        if (statusBarHeight <= 0) {
            return slide(0f, -1f, duration);
        }
        // This branch uses absolute pixels, so the bar moves up by exactly statusBarHeight, for
        // example 72 px, whatever its own height is.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -statusBarHeight);
        animation.setDuration(duration);
        return animation;
    }

    public static TranslateAnimation createBottomInAnimation(long duration) {
        return slide(1f, 0f, duration);
    }

    public static TranslateAnimation createBottomOutAnimation(long duration) {
        return slide(0f, 1f, duration);
    }

    /**
     * Going from -1 to 0 starts one full height above and ends in place; going from 0 to 1 ends
     * one height below.
     */
    private static TranslateAnimation slide(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
