/*
 * Gives typed access to the frg_personal page: a FrameLayout root with a top bar, the user header,
 * entry rows for course, order, logistics, coupon and the Wechat sale, a tools RecyclerView, and
 * feedback and download rows. The constructor itself resolves every view through find, so bind
 * only casts the root, and construction either fully succeeds or throws. Lookups run in field
 * order, and the first missing one ends construction with a NullPointerException naming the field,
 * not the resource.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.personal.PersonalTopBar;

/**
 * Binds the views of R.layout.frg_personal, the "mine" tab of PersonalFragment.
 */
public final class FrgPersonalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PersonalTopBar topBar;
    @NonNull
    public final TextView tvTopbarTitle;
    @NonNull
    public final ImageView ivTopbarSetting;
    @NonNull
    public final ImageView ivTopbarMsgcenter;
    @NonNull
    public final TextView tvUnreadCount;
    /**
     * Typed only as View, so any view class may carry layout_header; the same holds for the other
     * View fields, such as ivDownloadNew.
     */
    @NonNull
    public final View layoutHeader;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvUsername;
    @NonNull
    public final TextView tvStudentNumber;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final View layoutMyCourse;
    @NonNull
    public final View layoutMyOrder;
    @NonNull
    public final TextView tvUnpaidOrderCount;
    @NonNull
    public final View layoutMyLogistics;
    @NonNull
    public final View layoutMyCoupon;
    @NonNull
    public final TextView tvCouponCount;
    @NonNull
    public final View layoutWechatSale;
    @NonNull
    public final TextView tvWechatSaleDesc;
    @NonNull
    public final TextView tvWechatSaleDescDetail;
    @NonNull
    public final TextView tvWechatSaleAdd;
    @NonNull
    public final RecyclerView rvTools;
    @NonNull
    public final View layoutFeedback;
    @NonNull
    public final View layoutDownload;
    @NonNull
    public final View ivDownloadNew;

    /**
     * Every field is final and set here, so a half-built binding never escapes: a failed find
     * throws before the constructor returns. Adding a field needs a matching find line, or the
     * class will not compile.
     */
    private FrgPersonalBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        topBar = find(rootView, R.id.top_bar, "topBar");
        tvTopbarTitle = find(rootView, R.id.tv_topbar_title, "tvTopbarTitle");
        ivTopbarSetting = find(rootView, R.id.iv_topbar_setting, "ivTopbarSetting");
        ivTopbarMsgcenter = find(rootView, R.id.iv_topbar_msgcenter, "ivTopbarMsgcenter");
        tvUnreadCount = find(rootView, R.id.tv_unread_count, "tvUnreadCount");
        layoutHeader = find(rootView, R.id.layout_header, "layoutHeader");
        ivAvatar = find(rootView, R.id.iv_avatar, "ivAvatar");
        tvUsername = find(rootView, R.id.tv_username, "tvUsername");
        tvStudentNumber = find(rootView, R.id.tv_student_number, "tvStudentNumber");
        ivScan = find(rootView, R.id.iv_scan, "ivScan");
        layoutMyCourse = find(rootView, R.id.layout_my_course, "layoutMyCourse");
        layoutMyOrder = find(rootView, R.id.layout_my_order, "layoutMyOrder");
        tvUnpaidOrderCount = find(rootView, R.id.tv_unpaid_order_count, "tvUnpaidOrderCount");
        layoutMyLogistics = find(rootView, R.id.layout_my_logistics, "layoutMyLogistics");
        layoutMyCoupon = find(rootView, R.id.layout_my_coupon, "layoutMyCoupon");
        tvCouponCount = find(rootView, R.id.tv_coupon_count, "tvCouponCount");
        layoutWechatSale = find(rootView, R.id.layout_wechat_sale, "layoutWechatSale");
        tvWechatSaleDesc = find(rootView, R.id.tv_wechat_sale_desc, "tvWechatSaleDesc");
        tvWechatSaleDescDetail = find(rootView, R.id.tv_wechat_sale_desc_detail, "tvWechatSaleDescDetail");
        tvWechatSaleAdd = find(rootView, R.id.tv_wechat_sale_add, "tvWechatSaleAdd");
        rvTools = find(rootView, R.id.rv_tools, "rvTools");
        layoutFeedback = find(rootView, R.id.layout_feedback, "layoutFeedback");
        layoutDownload = find(rootView, R.id.layout_download, "layoutDownload");
        ivDownloadNew = find(rootView, R.id.iv_download_new, "ivDownloadNew");
    }

    /**
     * T is inferred from the field being assigned, so the cast to it takes effect in the
     * constructor at assignment. A view whose class does not match its field's type throws
     * ClassCastException there, while a missing one throws NullPointerException with the given
     * name.
     */
    private static <T extends View> T find(View rootView, int id, String name) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // name is the field name passed by the caller, so the message needs no Resources
            // lookup.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Leaving attachToRoot false keeps the return value equal to the page root, which is the
        // view bind casts to FrameLayout.
        View root = inflater.inflate(R.layout.frg_personal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgPersonalBinding bind(@NonNull View rootView) {
        // The cast runs before the constructor, so a root of another type fails with
        // ClassCastException before any child lookup.
        return new FrgPersonalBinding((FrameLayout) rootView);
    }
}
