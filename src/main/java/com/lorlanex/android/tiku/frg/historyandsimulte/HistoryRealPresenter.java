/*
 * Builds each paper list request for the base paging presenter and hands back its result.
 * loadPageData merges any extra parameters with the user's token, the box id, the paper type and
 * the base class's page window. It then calls CourseDataLoader with the view cast to IEnvironment.
 * Replies reach the base class or the view only while the view is attached.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a question box's papers of one paper type (2 past real papers, 3 simulated exams, ...) page
 * by page from the paper list; the view, a fragment of the list, is also the request's environment.
 * Extra parameters, when given, go with each request.
 */
public class HistoryRealPresenter<V extends IGetPageDataMvpView<PaperInfo>> extends BaseGetPageDataPresenter<PaperInfo, V> {

    private final String boxId;
    private final String paperType;
    private final Map<String, String> extraParams;

    public HistoryRealPresenter(String boxId, String paperType, Map<String, String> extraParams) {
        this.boxId = boxId;
        this.paperType = paperType;
        this.extraParams = extraParams;
        // Every request asks for pages of 15, and this is set before any load can run.
        setOnePageCount(15);
    }

    @Override
    protected void loadPageData(boolean isRefresh, final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // Extras go in first, so a key they share with token, boxId, paper_type, from or rows is
        // overwritten by the fixed value below.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("token", UserHelper.getUserPassport(TikuApp.getInstance()));
        params.put("boxId", boxId);
        params.put("paper_type", paperType);
        params.put("from", String.valueOf(getPageStart()));
        params.put("rows", String.valueOf(getPageSize()));
        // The view must implement IEnvironment, or this cast throws ClassCastException.
        CourseDataLoader.getInstance().loadPaperList(TikuApp.getInstance(), (IEnvironment) getMvpView(), new IBaseLoadHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void onDataBack(Object data) {
                // A reply that arrives after the view has detached is dropped.
                if (isViewAttached()) {
                    onPageDataLoaded((List<PaperInfo>) data, isLoadMore);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                if (isViewAttached()) {
                    // The failure type's string form becomes the exception's message.
                    getMvpView().onError(new Exception(String.valueOf(failType)));
                }
            }
        }, params);
    }
}
