/*
 * Shows a centred dialog with an account's QR code, name and number, and lets the user copy the
 * number. The layout and all click handlers are set up in the constructor, so showSaleBean only
 * fills in data and shows the dialog. The bean it receives is also kept for the copy handler. Each
 * handler runs its action before reporting the click to the Sensors analytics helper.
 */
package com.lorlanex.android.wechatsale.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.wechatsale.R;
import com.lorlanex.android.wechatsale.databinding.WechatsaleDialogPersonalOfficialBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalOfficialAccountDialog extends Dialog {

    private WechatsaleDialogPersonalOfficialBinding binding;
    private View.OnClickListener clickListener;
    /**
     * Stays null until showSaleBean runs, and the copy handler does nothing while it is null.
     */
    private WechatSaleBean saleBean;

    public PersonalOfficialAccountDialog(@NonNull Context context) {
        this(context, R.style.bottom_dialog);
    }

    public PersonalOfficialAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        binding = WechatsaleDialogPersonalOfficialBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tvAddWechat.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // The external listener runs before dismissal, so it can still use the dialog's
                // state.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.tvWechatNumber.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (saleBean != null) {
                    // The raw number is copied, without the prefix shown in the text view.
                    ClipboardUtils.copyToClipboard(v.getContext(), saleBean.getWebchatNo());
                    ToastUtil.showToast(v.getContext(), "复制成功");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A transparent background plus centre gravity makes the dialog float in the middle
        // instead of using the bottom style's placement.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * saleBean must be non-null because it is dereferenced at once. When the QR URL or number is
     * empty, those views are left as they were, so a reused dialog can still show the previous
     * bean's image or number.
     */
    public void showSaleBean(WechatSaleBean saleBean) {
        this.saleBean = saleBean;
        if (!TextUtils.isEmpty(saleBean.getQrCodeUrl())) {
            Glide.with(getContext())
                    .load(saleBean.getQrCodeUrl())
                    .into(binding.ivQrCode);
        }
        binding.tvTeacherName.setText(saleBean.getName());
        if (!TextUtils.isEmpty(saleBean.getWebchatNo())) {
            binding.tvWechatNumber.setVisibility(View.VISIBLE);
            binding.tvWechatNumber.setText("公众号：" + saleBean.getWebchatNo());
        }
        show();
    }

}
