/*
 * Restyles a Switch with drawables built by ShapeSelectorUtils. The thumb's two states share one
 * fixed-colour 23dp drawable. The track's two states are built from leftColor and rightColor, each
 * paired with the platform white. Which state gets which colour is decided inside
 * ShapeSelectorUtils.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.widget.Switch;

public class SwitchUtil {

    public static void setSwitchColor(Context context, Switch switchUtil, int leftColor, int rightColor){

        try {
            int width = DisplayUtils.dp2px(23.0F);
            int innerwidth = DisplayUtils.dp2px(1.f);

            //thumb
            StateListDrawable _221 = ShapeSelectorUtils.createStateListDrawable(
                    ShapeSelectorUtils.createSizedColorDrawable(context, "#FFFFFF", "#2b000000", 1, width, width),
                    ShapeSelectorUtils.createSizedColorDrawable(context, "#FFFFFF", "#2b000000", 1, width, width));

            int innerStroke = context.getResources().getColor(android.R.color.white);

            int corner = DisplayUtils.dp2px(2.f);

            //track
            StateListDrawable _driver = ShapeSelectorUtils.createStateListDrawable(
                    ShapeSelectorUtils.createShapeDrawable(context, leftColor, innerStroke, corner, DisplayUtils.dp2px(15.f)),
                    ShapeSelectorUtils.createShapeDrawable(context, rightColor, innerStroke, corner, DisplayUtils.dp2px(15.f)));
            // The thumb is set before the track, so anything thrown by setTrackDrawable still
            // leaves the new thumb in place. Earlier failures leave the switch unchanged, and all
            // failures are only logged.
            switchUtil.setThumbDrawable(_221);
            switchUtil.setTrackDrawable(_driver);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "SwitchUtil setThumbDrawableWithColorInt Exception:");
            e.printStackTrace();
        }
    }
}
