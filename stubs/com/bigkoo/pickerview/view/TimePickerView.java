// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog with
// the caller's top layout over the platform's date picker, limited to the builder's range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final DatePicker datePicker;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        // With no layout given there is no top bar and no OK button here, so only a caller's own
        // view can call returnData; Android-PickerView shows its own cancel and submit bar.
        if (builder.layoutRes != 0) {
            View top = LayoutInflater.from(builder.context).inflate(builder.layoutRes, content, false);
            content.addView(top);
            if (builder.customListener != null) {
                builder.customListener.customLayout(top);
            }
        }
        datePicker = new DatePicker(builder.context);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        content.addView(datePicker);
        dialog = new Dialog(builder.context);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hands the picked date to the builder's listener.
     */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        builder.listener.onTimeSelect(picked.getTime(), null);
    }
}
