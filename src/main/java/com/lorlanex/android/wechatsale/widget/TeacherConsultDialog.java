/*
 * Shows a centred dialog with a teacher's avatar, name, QR code and a tips line, plus a consult
 * button that calls an optional listener and closes the dialog. Views are looked up once in the
 * constructor. The two shorter show methods pass false for the flags they lack into
 * showTeacherInfo, which fills the views and shows the dialog. The isPrivilege flag picks the
 * avatar placeholder and hides the tips, while isCourse swaps in a course-specific tips text.
 */
package com.lorlanex.android.wechatsale.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.wechatsale.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TeacherConsultDialog extends Dialog {

    private ImageView qrCodeView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView tipsView;
    private TextView consultView;
    private View.OnClickListener clickListener;

    public TeacherConsultDialog(@NonNull Context context) {
        this(context, R.style.bottom_dialog);
    }

    public TeacherConsultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.wechatsale_dialog_teacher_consult);
        avatarView = findViewById(R.id.lc_teacher_avatar);
        nameView = findViewById(R.id.text_teacher_name);
        qrCodeView = findViewById(R.id.image_qr_code);
        tipsView = findViewById(R.id.text_tips);
        consultView = findViewById(R.id.text_consult);
        consultView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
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
     * Same as showTeacherInfo with both flags false, so the tips keep the layout's text.
     */
    public void showTeacher(WechatSaleBean saleBean) {
        showTeacherWithTips(saleBean, false);
    }

    public void showTeacherWithTips(WechatSaleBean saleBean, boolean isCourse) {
        showTeacherInfo(saleBean, isCourse, false);
    }

    public void showTeacherInfo(WechatSaleBean saleBean, boolean isCourse, boolean isPrivilege) {
        // A privilege view uses a different placeholder image than the default avatar.
        if (isPrivilege) {
            Glide.with(getContext())
                    .load(saleBean.getAvatar())
                    .placeholder(R.mipmap.wechatsale_ic_xiaoguo)
                    .into(avatarView);
        } else {
            Glide.with(getContext())
                    .load(saleBean.getAvatar())
                    .placeholder(R.mipmap.default_ic_avatar)
                    .into(avatarView);
        }

        // An empty QR URL skips loading, so a reused dialog keeps any earlier QR image.
        if (!TextUtils.isEmpty(saleBean.getQrCodeUrl())) {
            Glide.with(getContext()).load(saleBean.getQrCodeUrl()).into(qrCodeView);
        }
        // isPrivilege takes precedence over isCourse. For example, (true, true) hides the tips and
        // never sets the course text. Nothing here makes the tips visible again or restores their
        // text, so a reused instance keeps the last change.
        if (isPrivilege) {
            tipsView.setVisibility(View.GONE);
        } else if (isCourse) {
            tipsView.setText(getContext().getString(R.string.wechatsale_teacher_qr_code_tips_course));
        }
        nameView.setText(saleBean.getName());
        // Centre gravity is set again here, as well as in the constructor, before every show.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        show();
    }

}
