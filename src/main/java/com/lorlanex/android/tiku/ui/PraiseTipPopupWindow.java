/*
 * A themed dialog offering yes, no and close buttons, each of which forwards its click to an
 * optional PraiseListener. Views are found and wired in onCreate, so the button fields stay null
 * until the dialog is first created. No click dismisses the dialog by itself; that is left to the
 * listener.
 */
package com.lorlanex.android.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Popup window for tip for praise
 */

public class PraiseTipPopupWindow extends Dialog implements View.OnClickListener {
    View yesButton;
    View noButton;
    View closeButton;
    private PraiseListener praiseListener;


    public PraiseTipPopupWindow(Context context) {
        // Uses the hq_dialog theme instead of the default dialog theme.
        super(context, R.style.hq_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_popup_prase_tip);

        yesButton = findViewById(R.id.btn_praise_tip_yes);
        noButton = findViewById(R.id.btn_praise_tip_no);
        closeButton = findViewById(R.id.iv_praise_tip_close);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }


    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routes by view id. With no listener set, clicks are only tracked, and any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.btn_praise_tip_yes:
                if (praiseListener != null) {
                    praiseListener.onPraiseYes(v);
                }
                break;
            case R.id.btn_praise_tip_no:
                if (praiseListener != null) {
                    praiseListener.onPraiseNo(v);
                }
                break;
            case R.id.iv_praise_tip_close:
                if (praiseListener != null) {
                    praiseListener.onPraiseClose(v);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface PraiseListener {
        void onPraiseYes(View view);

        void onPraiseNo(View view);

        void onPraiseClose(View view);
    }

}
