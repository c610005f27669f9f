/*
 * Binds the views of the share window's layout and inflates it. The constructor looks each view up
 * by id in the root, so the layout's root must be a LinearLayout that holds those ids. inflate
 * hands the inflated root to the constructor, and getRoot gives it back for the window to show.
 */
package com.lorlanex.android.platform.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.share.R;

/**
 * Binding for platform_window_share_pop_v2: the shared content (over an optional background picture) above, the share channels and the
 * cancel button below.
 */
public final class PlatformWindowSharePopV2Binding implements ViewBinding {

    /**
     * The inflated layout's top view, which getRoot returns and the window shows.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout layoutTop;
    /** Behind the shared content: a picture of the screen the window opened over, where a page sets one. */
    @NonNull public final ImageView ivBg;
    @NonNull public final ScrollView scrollView;
    @NonNull public final LinearLayout shareHeaderContentLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView cancelView;

    private PlatformWindowSharePopV2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under the root, so an id needs to be unique only
        // within this layout.
        layoutTop = rootView.findViewById(R.id.layout_top);
        ivBg = rootView.findViewById(R.id.iv_bg);
        scrollView = rootView.findViewById(R.id.scroll_view);
        shareHeaderContentLayout = rootView.findViewById(R.id.share_header_content_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        cancelView = rootView.findViewById(R.id.cancel_view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlatformWindowSharePopV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets default layout params and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlatformWindowSharePopV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the parent only supplies layout params; addView below
        // attaches the root when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.platform_window_share_pop_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws a ClassCastException if the layout's root isn't a LinearLayout.
        return new PlatformWindowSharePopV2Binding((LinearLayout) root);
    }
}
