/*
 * Builds its card from a view binding in createView and keeps that binding, so bindData must come
 * after createView. The add and close buttons call the listener's onAddWechatClick and
 * onCloseClick, whose defaults map them to the host's confirm and cancel. The listener is read at
 * click time, so setListener may come before or after the view is made.
 */
package com.lorlanex.android.wechatsale;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.lorlanex.android.wechatsale.databinding.WechatsaleActivityDistributionBinding;

/**
 * The ambassador's adviser card: the adviser's QR code under a title and a line of text, an
 * add-on-WeChat button and a close button.
 */
public class DistributionDelegateImpl implements WechatSaleDelegate {

    private WechatsaleActivityDistributionBinding binding;
    private WechatSaleDelegateListener listener;

    @Override
    public View createView(Context context) {
        binding = WechatsaleActivityDistributionBinding.inflate(LayoutInflater.from(context));
        binding.tvAddWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddWechatClick();
                }
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void bindData(ISaleBean saleBean, Context context) {
        // An empty title or description leaves the layout's own text in place rather than blanking
        // it. The add text is set without this check.
        if (!TextUtils.isEmpty(saleBean.getTitle())) {
            binding.tvTitle.setText(saleBean.getTitle());
        }
        if (!TextUtils.isEmpty(saleBean.getDescription())) {
            binding.tvSubMessage.setText(saleBean.getDescription());
        }
        binding.tvAddWechat.setText(saleBean.getAddText());
        // Without a QR address the image view is left as it was; Glide ties the load to the
        // context passed in.
        if (!TextUtils.isEmpty(saleBean.getQrCodeUrl())) {
            Glide.with(context).load(saleBean.getQrCodeUrl()).into(binding.ivQrCode);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setListener(WechatSaleDelegateListener listener) {
        this.listener = listener;
    }
}
