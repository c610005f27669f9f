/*
 * Builds its content in code, with no XML: a vertical container for the knowledge lines above an
 * image. showKnowledges replaces those lines on each call. showAd reveals the image, loads the
 * banner's picture with Glide and hands taps to Banner.jumpByBanner.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.KnowledgePoint;

import java.util.List;

/**
 * The analysis part of a solution page: the question's knowledge points, one a line, and under
 * them an ad banner that opens what it leads to.
 */
public class SolutionAnalysisLayout extends LinearLayout {

    private final LinearLayout knowledgesView;
    private final ImageView adView;

    public SolutionAnalysisLayout(Context context) {
        this(context, null);
    }

    public SolutionAnalysisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        knowledgesView = new LinearLayout(context);
        knowledgesView.setOrientation(VERTICAL);
        addView(knowledgesView);
        adView = new ImageView(context);
        adView.setAdjustViewBounds(true);
        // Hidden until showAd, so a page with no banner takes no room for it.
        adView.setVisibility(GONE);
        addView(adView);
    }

    public void showKnowledges(List<KnowledgePoint> knowledges) {
        // Cleared first, so a second call replaces the lines instead of adding to them; an empty
        // list leaves no lines, and a null list throws.
        knowledgesView.removeAllViews();
        for (KnowledgePoint point : knowledges) {
            TextView item = new TextView(getContext());
            item.setText(point.name);
            knowledgesView.addView(item);
        }
    }

    public void showAd(final Banner banner) {
        adView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(banner.path).into(adView);
        // Each showAd replaces the click listener, so a tap opens only the banner shown last.
        adView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Banner.jumpByBanner(getContext(), banner, "解析", "知识点广告", "1");
            }
        });
    }
}
