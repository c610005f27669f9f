/*
 * Shows a popup built from a fixed layout, made touchable and focusable so it can receive taps.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.PopupWindowExt;

public class ReportPopup extends PopupWindowExt {

    public ReportPopup(final Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.lc_report_popup_view, null, false);
        setContentView(view);
        setTouchable(true);
        setFocusable(true);
        // The listener sits on the root view, so a tap anywhere in the popup shows a short toast
        // and then closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
