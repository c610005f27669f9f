/*
 * Loads the knowledge points of one question and a banner list, then pushes both to every
 * SolutionAnalysisLayout registered through addView. Layouts are held by weak reference, so the
 * proxy does not keep them alive and skips any that were collected. The first addView starts both
 * loads; further addView calls made while the knowledge points are still loading only register,
 * and the pending result then reaches them too. The proxy passes itself to the loader as the
 * IEnvironment, tagged with its class name.
 */
package com.lorlanex.android.tiku.model;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.common.ui.question.SolutionAnalysisLayout;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KnowledgesProxy implements IEnvironment, Serializable {

    private long qId;
    /**
     * Transient, so after Java deserialization it is null; the null checks then make addView
     * register nothing and render draw nothing, though a load still starts.
     */
    private transient List<WeakReference<SolutionAnalysisLayout>> views;
    /**
     * True from the start of a load until its handler runs, so a second request is not sent while
     * one is in flight.
     */
    private boolean requesting;

    public KnowledgesProxy(long qId) {
        this.qId = qId;
        views = new ArrayList<>();
    }

    public void addView(SolutionAnalysisLayout layout) {
        if (views != null) {
            views.add(new WeakReference<>(layout));
        }

        // No requesting proxy so request for fresh data.
        if (!requesting) {
            // Set before the call so a layout added before the handler runs joins the pending
            // request instead of starting another.
            requesting = true;
            requestKnowledgePoints();
        }
    }

    private void requestKnowledgePoints() {
        IBaseLoadHandler knowledgePointsLoadHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                if (obj != null) {
                    List<KnowledgePoint> data = (List<KnowledgePoint>) obj;
                    // Every live layout, including ones added while loading, gets this same list.
                    render(data);
                    requesting = false;
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Just render blank data.
                render(new ArrayList<KnowledgePoint>());
                // Cleared on failure as well, so the next addView loads again.
                requesting = false;
            }
        };
        CommonDataLoader.getInstance().loadKnowledgePointsByQids(String.valueOf(qId),
                TikuApp.getInstance().getApplicationContext(),
                KnowledgesProxy.this,
                knowledgePointsLoadHandler);

        // The banner load starts together with each knowledge-point load, so every request also
        // refreshes the ads.
        fetchBanner();
    }

    private void fetchBanner() {
        String secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(TikuApp.getInstance());
        IBaseLoadHandler bannerLoadHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                if (obj != null) {
                    List<Banner> banners = (List<Banner>) obj;
                    if (banners.size() > 0) {
                        Random random = new Random();
                        if (views == null || views.size() == 0) {
                            return;
                        }

                        for (int i = 0; i < views.size(); i++) {
                            SolutionAnalysisLayout layout = views.get(i).get();
                            if (layout != null) {
                                // Each layout gets its own random pick: with 3 banners, nextInt(3)
                                // yields 0, 1 or 2, so two layouts may show different ads.
                                layout.showAd(banners.get(random.nextInt(banners.size())));
                            }
                        }
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                LogUtils.w("No banner with current category=" + EduPrefStore.getInstance().
                        getCurrentQuestionCategoryId(TikuApp.getInstance()));
            }
        };
        CommonDataLoader.getInstance().loadBanners(TikuApp.getInstance(),
                this,
                "1",
                secondCategoryId,
                "3",
                bannerLoadHandler);
    }

    private void render(List<KnowledgePoint> data) {
        if (views == null || views.size() == 0) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            SolutionAnalysisLayout layout = views.get(i).get();
            if (layout != null) {
                layout.showKnowledges(data);
            }
        }
    }

    @Override
    public String getEnvironmentTag() {
        return KnowledgesProxy.class.getSimpleName();
    }
}
