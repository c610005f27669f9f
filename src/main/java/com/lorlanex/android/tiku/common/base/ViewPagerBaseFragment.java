/*
 * Fits AppBaseFragment to pager pages. A visible onResume calls performLazyLoad, which reaches
 * loadData through onLazyLoad; it then reports the page visible and clears firstRun. onPause
 * reports the page hidden. performLazyLoad does nothing until the page has a view, so an early
 * request from the host has no effect and the load happens at the next resume. getLoadViewId
 * passes on getLoadingViewId, so a page names its own loading view by overriding the latter.
 */
package com.lorlanex.android.tiku.common.base;

/**
 * A page of a ViewPager: its data is loaded the first time the page shows (loadData), and it is
 * told each time it shows or stops showing (onVisibilityChanged). The pagers resume only the
 * page that shows, so showing follows resume and pause.
 */
public abstract class ViewPagerBaseFragment extends AppBaseFragment {

    /**
     * Cleared only after the first visible resume has called onVisibilityChanged(true), so
     * isFirstRun is still true during that first call.
     */
    private boolean firstRun = true;

    /** What the page's host hands it (a page that hosts pages hands its own on). */
    protected Object hostData;

    public void setHostData(Object hostData) {
        this.hostData = hostData;
    }

    /** Loads the page's data; called once, when the page first shows. */
    protected void loadData() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    /** Called when the page stops showing, if the page's onVisibilityChanged hands it on. */
    protected void onInvisible() {
    }

    /** True until the page has shown once, while its first data is still loading. */
    public boolean isFirstRun() {
        return firstRun;
    }

    /** Shows or hides the page's full loading state. */
    protected void showLoadingView(boolean show) {
        if (show) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    /** The id of the page's own loading view, which showLoading shows instead of the dialog. */
    public int getLoadingViewId() {
        return 0;
    }

    @Override
    public int getLoadViewId() {
        return getLoadingViewId();
    }

    /** Applies the theme again, if the host screen has theming on. */
    protected void refreshTheme(boolean forceRefresh) {
        applyThemeIfEnabled(forceRefresh);
    }

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    /** A pager may ask before the page has its view (as it makes the page); the page loads once it has one. */
    @Override
    public void performLazyLoad() {
        if (getView() != null) {
            super.performLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a fragment transaction neither loads nor reports visible when it
        // resumes.
        if (!isHidden()) {
            performLazyLoad();
            onVisibilityChanged(true);
            firstRun = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sent on every pause, whether or not the resume reported the page visible.
        onVisibilityChanged(false);
    }
}
