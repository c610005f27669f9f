/*
 * Makes a phone number inside text clickable and styles it blue with no underline. A tap opens a
 * selection dialog that holds that single number. Choosing the entry passes the number to the
 * listener set through the setter; with no listener set, the choice does nothing. The tap is also
 * recorded with the SensorsData click tracker after the dialog is shown.
 */
package com.zaltenex.newclass.order.delivery.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.TelephoneDialogItem;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 电话号码能点击的样式
 */
public class TelephoneClickableSpan extends ClickableSpan {

    private String phoneNumber;
    private Context context;
    /**
     * Optional and set after construction; it is read when a dialog entry is chosen, so a listener
     * set after the dialog opened still receives the number.
     */
    private OnPhoneNumberClickListener onPhoneNumberClickListener;

    public TelephoneClickableSpan(Context context, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        TelephoneDialogItem telephoneDialogItem = new TelephoneDialogItem();
        telephoneDialogItem.setPhoneNumber(phoneNumber);
        List<TelephoneDialogItem> itemList = new ArrayList();
        itemList.add(telephoneDialogItem);
        SelectListDialog<TelephoneDialogItem> dialog = new SelectListDialog<>(context);
        dialog.setData(itemList);
        dialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(ListItemBean t, int position) {
                if (onPhoneNumberClickListener != null) {
                    // The cast holds because the dialog was given only TelephoneDialogItem
                    // entries.
                    onPhoneNumberClickListener.onClick(((TelephoneDialogItem) t).getPhoneNumber());
                }
            }
        });
        dialog.showDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The super call applies the default link style first; these two lines then override its
        // color and turn off its underline.
        ds.setColor(context.getResources().getColor(R.color.primary_blue));
        ds.setUnderlineText(false);
    }

    public interface OnPhoneNumberClickListener {
        void onClick(String phoneNumber);
    }

    public void setOnPhoneNumberClickListener(OnPhoneNumberClickListener onPhoneNumberClickListener) {
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
    }


}
