/*
 * Full-screen loading dialog that shows the view_loading layout with a fixed loading text on a
 * translucent, title-less theme.
 */
package com.lorlanex.android.tiku.frg;

import android.app.Dialog;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.common.base.BaseDialogFragment;

public class BaseFullLoadingFragment extends BaseDialogFragment {


    @Override
    protected void setupDialog(Dialog dialog) {
        super.setupDialog(dialog);
        // Applied after the base setup, this switches the dialog style to a light full-screen
        // theme without a title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_loading;
    }

    @Override
    protected int getThemeId() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    @Override
    protected String getLoadingText() {
        return "努力加载中";
    }
}
