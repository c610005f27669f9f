/*
 * Shows a bottom-styled dialog whose content view and buttons come from a
 * DistributionDelegateImpl, and which shares or dismisses by default unless an external listener
 * takes over. The sale bean comes either from a JSON string parsed in the constructor or from
 * setSaleBean. The delegate exists only after onCreate, and onStart binds the current bean into
 * it, so a bean must be set before the dialog starts to be shown. Confirm and cancel first call
 * the optional click listeners and then either the delegate listener or the built-in action.
 */
package com.lorlanex.android.wechatsale.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.google.gson.Gson;
import com.lorlanex.android.wechatsale.DistributionDelegateImpl;
import com.lorlanex.android.wechatsale.R;
import com.lorlanex.android.wechatsale.WechatSaleDelegate;
import com.lorlanex.android.wechatsale.util.WechatSaleUtil;

public class DistributionAssistDialog extends Dialog {

    private WechatSaleDelegate delegate;
    private ISaleBean saleBean;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    WechatSaleDelegate.WechatSaleDelegateListener listener;

    /**
     * If parsing throws, the error is only printed and saleBean stays unset, so onStart skips
     * binding until setSaleBean supplies one.
     */
    public DistributionAssistDialog(@NonNull Context context, String saleBeanStr, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this(context, R.style.bottom_dialog);
        try {
            Gson gson = new Gson();
            saleBean = gson.fromJson(saleBeanStr, CrmSaleCodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public DistributionAssistDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here rather than in the constructor, so onStart depends on
        // onCreate having run first, which the Dialog lifecycle does on the first show.
        delegate = new DistributionDelegateImpl();
        View rootView = delegate.createView(getContext());
        setContentView(rootView);
        delegate.setListener(new WechatSaleDelegate.WechatSaleDelegateListener() {
            @Override
            public void onConfirm() {
                if (confirmListener != null) {
                    // These plain click listeners always receive a null View, so they must not
                    // read their argument.
                    confirmListener.onClick(null);
                }
                // A listener set through setListener replaces the default share action, and
                // neither branch dismisses the dialog.
                if (listener != null)
                    listener.onConfirm();
                else
                    WechatSaleUtil.shareSaleBean(getContext(), "推广商城", saleBean);
            }

            @Override
            public void onCancel() {
                if (cancelListener != null)
                    cancelListener.onClick(null);
                // When a listener is set, closing the dialog is left to it.
                if (listener != null)
                    listener.onCancel();
                else
                    dismiss();
            }
        });
        // A colour of 0 is fully transparent, so only the delegate's view is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding runs on every start, so a bean set through setSaleBean between two shows appears
        // on the next one.
        if (saleBean != null) {
            delegate.bindData(saleBean, this.getContext());
        }
    }

    public void setSaleBean(ISaleBean saleBean) {
        this.saleBean = saleBean;
    }

    public void setListener(WechatSaleDelegate.WechatSaleDelegateListener listener) {
        this.listener = listener;
    }
}
