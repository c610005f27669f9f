package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The question bank's round image view: the platform's CircleImageView under the name that the
 * question bank's screens use.
 */
public class CircleImageView extends com.lorlanex.android.platform.widgets.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
