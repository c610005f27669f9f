/*
 * View binding for the act_base_two_tabs layout. inflate builds the layout, and bind resolves the
 * header, rank icon, pager, two checkable tabs, their parent row and the arrow title by ID. bind
 * throws NullPointerException naming the first one it cannot find. The inflated view becomes root,
 * cast to LinearLayout, so the layout's top element must be a LinearLayout. Unlike the other tab
 * bindings here, it has no TitleBar and uses a RelativeLayout header instead.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.tiku.R;

public final class ActBaseTwoTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageView ivRank;

    @NonNull
    public final HackyViewPager pager;

    /**
     * tab1 and tab2 are CheckedTextView, so each tab carries its own checked state.
     */
    @NonNull
    public final CheckedTextView tab1;

    @NonNull
    public final CheckedTextView tab2;

    @NonNull
    public final LinearLayout tabsParent;

    @NonNull
    public final TextView tvArrowTitle;

    private ActBaseTwoTabsBinding(@NonNull LinearLayout root, @NonNull RelativeLayout header,
                                  @NonNull ImageView ivRank, @NonNull HackyViewPager pager, @NonNull CheckedTextView tab1,
                                  @NonNull CheckedTextView tab2, @NonNull LinearLayout tabsParent, @NonNull TextView tvArrowTitle) {
        this.root = root;
        this.header = header;
        this.ivRank = ivRank;
        this.pager = pager;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tabsParent = tabsParent;
        this.tvArrowTitle = tvArrowTitle;
    }

    @NonNull
    public static ActBaseTwoTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and never attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActBaseTwoTabsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to the parent only when attachToParent is
        // true. In that case the parent must be non-null.
        View view = inflater.inflate(R.layout.act_base_two_tabs, parent, false);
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
    public static ActBaseTwoTabsBinding bind(@NonNull View view) {
        @SuppressWarnings("unused")
        int id;
        // Lookups run in field order, so when several views are missing, the exception names the
        // earliest one.
        id = R.id.header;
        RelativeLayout header = view.findViewById(id);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("header"));
        }
        id = R.id.iv_rank;
        ImageView ivRank = view.findViewById(id);
        if (ivRank == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivRank"));
        }
        // The pager ID is taken from the selfstudy package's R, while every other ID here uses
        // this module's R.
        id = com.android.tiku.selfstudy.R.id.pager;
        HackyViewPager pager = view.findViewById(id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("pager"));
        }
        id = R.id.tab1;
        CheckedTextView tab1 = view.findViewById(id);
        if (tab1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tab1"));
        }
        id = R.id.tab2;
        CheckedTextView tab2 = view.findViewById(id);
        if (tab2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tab2"));
        }
        id = R.id.tabs_parent;
        LinearLayout tabsParent = view.findViewById(id);
        if (tabsParent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabsParent"));
        }
        id = R.id.tv_arrow_title;
        TextView tvArrowTitle = view.findViewById(id);
        if (tvArrowTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvArrowTitle"));
        }
        // The constructor receives the top element and its seven children in declaration order.
        return new ActBaseTwoTabsBinding((LinearLayout) view, header, ivRank, pager, tab1, tab2,
                tabsParent, tvArrowTitle);
    }
}
