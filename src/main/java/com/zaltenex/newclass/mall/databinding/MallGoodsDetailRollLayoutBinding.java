/*
 * View binding for one roll row. inflate builds the layout and bind looks up its three children by
 * id, failing fast if any is missing. The instance then exposes them as final fields beside its
 * LinearLayout root.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/**
 * View binding of mall_goods_detail_roll_layout: one row of the goods detail's rolling list of
 * recent buyers (an avatar and a line of text in a content layout that fades).
 */
public final class MallGoodsDetailRollLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvDescription;

    private MallGoodsDetailRollLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
                                             @NonNull LinearLayout llContent, @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.llContent = llContent;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MallGoodsDetailRollLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.mall_goods_detail_roll_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MallGoodsDetailRollLayoutBinding bind(@NonNull View rootView) {
        ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
        LinearLayout llContent = rootView.findViewById(R.id.ll_content);
        TextView tvDescription = rootView.findViewById(R.id.tv_description);
        // All three views are required; a layout missing any of them throws here rather than
        // failing later on first use.
        if (ivAvatar == null || llContent == null || tvDescription == null) {
            throw new NullPointerException("Missing required view in mall_goods_detail_roll_layout");
        }
        // The root is cast to LinearLayout, so binding a view of another type throws
        // ClassCastException.
        return new MallGoodsDetailRollLayoutBinding((LinearLayout) rootView, ivAvatar, llContent, tvDescription);
    }
}
