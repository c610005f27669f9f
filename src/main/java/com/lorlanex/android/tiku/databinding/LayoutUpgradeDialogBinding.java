/*
 * Wraps the upgrade prompt layout, exposing two Buttons plus title and description TextViews under
 * a LinearLayout root. Both inflate overloads end in bind, which collects all four views before
 * checking any of them. It rejects the layout if even one is missing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

/**
 * View binding for layout_upgrade_dialog, the update prompt of AppUpdateDialogFragment.
 */
public final class LayoutUpgradeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button btnUpdate;

    @NonNull
    public final Button btnUpdateTipNo;

    @NonNull
    public final TextView tvUpdateTipDesc;

    @NonNull
    public final TextView tvUpdateTipTitle;

    private LayoutUpgradeDialogBinding(@NonNull LinearLayout root, @NonNull Button btnUpdate,
                                       @NonNull Button btnUpdateTipNo, @NonNull TextView tvUpdateTipDesc,
                                       @NonNull TextView tvUpdateTipTitle) {
        this.root = root;
        this.btnUpdate = btnUpdate;
        this.btnUpdateTipNo = btnUpdateTipNo;
        this.tvUpdateTipDesc = tvUpdateTipDesc;
        this.tvUpdateTipTitle = tvUpdateTipTitle;
    }

    @NonNull
    public static LayoutUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root, but the view is attached only through
        // the addView below. When attachToParent is true, that step requires a non-null parent.
        View view = inflater.inflate(R.layout.layout_upgrade_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutUpgradeDialogBinding bind(@NonNull View view) {
        // All four lookups run unconditionally, so bind does the same work whether or not a view
        // is missing.
        Button btnUpdate = view.findViewById(R.id.btn_update);
        Button btnUpdateTipNo = view.findViewById(R.id.btn_update_tip_no);
        TextView tvUpdateTipDesc = view.findViewById(R.id.tv_update_tip_desc);
        TextView tvUpdateTipTitle = view.findViewById(R.id.tv_update_tip_title);
        // Unlike the per-ID checks in the other bindings, this message names only the layout, so
        // it does not tell which of the four IDs was absent.
        if (btnUpdate == null || btnUpdateTipNo == null || tvUpdateTipDesc == null || tvUpdateTipTitle == null) {
            throw new NullPointerException("Missing required view in layout_upgrade_dialog");
        }
        // The root is cast to LinearLayout without a check, so another root type throws
        // ClassCastException.
        return new LayoutUpgradeDialogBinding((LinearLayout) view, btnUpdate, btnUpdateTipNo, tvUpdateTipDesc,
                tvUpdateTipTitle);
    }
}
