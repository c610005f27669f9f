/*
 * Exposes com.lorsato.common.widget.PriceView under this package, with its three constructors
 * passed straight through, so layouts and code can name this class.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The price view under the platform's widgets, which the mall's screens name: the common
 * widgets' price (a unit and a number).
 */
public class PriceView extends com.lorsato.common.widget.PriceView {

    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
