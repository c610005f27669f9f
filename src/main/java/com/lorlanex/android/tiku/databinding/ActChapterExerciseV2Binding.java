/*
 * View binding for the act_chapter_exercise_v2 layout. inflate builds the layout, and bind
 * resolves a header, a pager and a Material TabLayout. The header is an included layout, so bind
 * first finds its view and then hands it to ViewBackBarBinding.bind, which yields a nested
 * binding. A missing view throws NullPointerException naming it. The inflated view becomes root,
 * cast to LinearLayout.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.tiku.R;

public final class ActChapterExerciseV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ViewBackBarBinding header;

    @NonNull
    public final HackyViewPager pager;

    /**
     * This is the Material components TabLayout, not the platform widget used in
     * ActBaseTabNewBinding.
     */
    @NonNull
    public final TabLayout tabLayout;

    private ActChapterExerciseV2Binding(@NonNull LinearLayout root, @NonNull ViewBackBarBinding header,
                                        @NonNull HackyViewPager pager, @NonNull TabLayout tabLayout) {
        this.root = root;
        this.header = header;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ActChapterExerciseV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and never attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActChapterExerciseV2Binding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to the parent only on request. A null parent with attachToParent true
        // makes addView throw.
        View view = inflater.inflate(R.layout.act_chapter_exercise_v2, parent, false);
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
    public static ActChapterExerciseV2Binding bind(@NonNull View view) {
        @SuppressWarnings("unused")
        int id;
        id = R.id.header;
        View headerView = view.findViewById(id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("header"));
        }
        // Any failure in the nested bind surfaces here, before the pager is looked up.
        ViewBackBarBinding header = ViewBackBarBinding.bind(headerView);
        // The pager ID comes from the selfstudy package's R, while header and tab_layout use this
        // module's R.
        id = com.android.tiku.selfstudy.R.id.pager;
        HackyViewPager pager = view.findViewById(id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("pager"));
        }
        id = R.id.tab_layout;
        TabLayout tabLayout = view.findViewById(id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabLayout"));
        }
        return new ActChapterExerciseV2Binding((LinearLayout) view, header, pager, tabLayout);
    }
}
