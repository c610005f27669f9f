/*
 * View binding for the act_base_tab_new layout. inflate builds the layout and passes it to bind,
 * which resolves seven required children by ID in field order. bind stops with a
 * NullPointerException naming the first child it cannot find. The inflated view itself becomes
 * root, cast to RelativeLayout, so the layout's top element must be a RelativeLayout. After bind
 * returns, every public field is non-null.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.tiku.R;

public final class ActBaseTabNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * iconAddCategory is bound as a RelativeLayout container, not as an ImageView.
     */
    @NonNull
    public final RelativeLayout iconAddCategory;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final HackyViewPager pager;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * This is the platform tabLayout widget, not the Material TabLayout that
     * ActChapterExerciseV2Binding binds.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final LinearLayout tabView;

    @NonNull
    public final TitleBar titleBar;

    private ActBaseTabNewBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout iconAddCategory,
                                 @NonNull ImageView ivHeader, @NonNull HackyViewPager pager, @NonNull RelativeLayout rootView,
                                 @NonNull TabLayout tabLayout, @NonNull LinearLayout tabView, @NonNull TitleBar titleBar) {
        this.root = root;
        this.iconAddCategory = iconAddCategory;
        this.ivHeader = ivHeader;
        this.pager = pager;
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tabView = tabView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActBaseTabNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and never attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActBaseTabNewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to the parent only on request. A null parent
        // with attachToParent true makes addView throw NullPointerException.
        View view = inflater.inflate(R.layout.act_base_tab_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActBaseTabNewBinding bind(@NonNull View view) {
        @SuppressWarnings("unused")
        int id;
        // Lookups run in field order, so when several views are missing, the exception names the
        // earliest one.
        id = R.id.icon_add_category;
        RelativeLayout iconAddCategory = view.findViewById(id);
        if (iconAddCategory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("iconAddCategory"));
        }
        id = R.id.iv_header;
        ImageView ivHeader = view.findViewById(id);
        if (ivHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivHeader"));
        }
        // This ID is resolved from the selfstudy package's R, unlike the others, which use
        // com.lorlanex.android.tiku.R.
        id = com.android.tiku.selfstudy.R.id.pager;
        HackyViewPager pager = view.findViewById(id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("pager"));
        }
        id = R.id.root_view;
        RelativeLayout rootView = view.findViewById(id);
        if (rootView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rootView"));
        }
        id = R.id.tab_layout;
        TabLayout tabLayout = view.findViewById(id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabLayout"));
        }
        id = R.id.tab_view;
        LinearLayout tabView = view.findViewById(id);
        if (tabView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabView"));
        }
        id = R.id.title_bar;
        TitleBar titleBar = view.findViewById(id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("titleBar"));
        }
        // root and rootView are different views: the cast top element and a child found under
        // root_view.
        return new ActBaseTabNewBinding((RelativeLayout) view, iconAddCategory, ivHeader, pager,
                rootView, tabLayout, tabView, titleBar);
    }
}
