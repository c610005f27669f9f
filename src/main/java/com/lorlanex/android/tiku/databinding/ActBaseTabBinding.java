/*
 * View binding for the act_base_tab layout. inflate builds the layout, then bind looks up the
 * pager, root_view and title_bar children by ID. bind throws NullPointerException naming the first
 * one it cannot find. The root given to the constructor is the inflated view itself cast to
 * LinearLayout, so the layout's top element must be a LinearLayout or bind throws
 * ClassCastException.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

public final class ActBaseTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final HackyViewPager pager;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TitleBar titleBar;

    private ActBaseTabBinding(@NonNull LinearLayout root, @NonNull HackyViewPager pager, @NonNull LinearLayout rootView, @NonNull TitleBar titleBar) {
        this.root = root;
        this.pager = pager;
        this.rootView = rootView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActBaseTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and never attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActBaseTabBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, then adds the view by hand, so the layout's own root
        // is returned rather than the parent. The parent must be non-null when attachToParent is
        // true, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.act_base_tab, parent, false);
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
    public static ActBaseTabBinding bind(@NonNull View view) {
        @SuppressWarnings("unused")
        int id;
        // The pager ID comes from the selfstudy package's R, while the other two come from this
        // module's R.
        id = com.android.tiku.selfstudy.R.id.pager;
        HackyViewPager pager = view.findViewById(id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("pager"));
        }
        id = R.id.root_view;
        LinearLayout rootView = view.findViewById(id);
        if (rootView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rootView"));
        }
        id = R.id.title_bar;
        TitleBar titleBar = view.findViewById(id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("titleBar"));
        }
        // rootView is a child found by ID and is distinct from root, which getRoot returns.
        return new ActBaseTabBinding((LinearLayout) view, pager, rootView, titleBar);
    }
}
