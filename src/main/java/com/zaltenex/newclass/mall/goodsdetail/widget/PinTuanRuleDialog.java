/*
 * Shows the group-buy rules in a full-width bottom dialog and colours part of the second rule's
 * text. Its OK button dismisses the dialog and records the click for analytics.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PinTuanRuleDialog extends BaseBottomDialog {

    private TextView okButton;


    public PinTuanRuleDialog(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_pin_tuan_rule_dialog);

        okButton = findViewById(R.id.text_ok);
        okButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Full width, with the height sized to the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textView = findViewById(R.id.text_rule2_detail);
        String rule2 = getContext().getString(R.string.mall_pin_tuan_rule2_detail);
        SpannableString styledText = new SpannableString(rule2);
        // Colours characters 10 to 13 of the rule string (end exclusive); the string must have at
        // least 14 characters in every locale, or setSpan throws.
        styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.zaltenex.newclass.mall.R.color.primary_blue)), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(styledText);
    }

}
