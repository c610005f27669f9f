/*
 * Pages through the user's study-center courses with an offset it keeps itself. loadCourseList
 * resets the offset and the filter and shows the first page. loadMoreCourseList asks for the page
 * after what has been loaded, and both share request. Each successful response advances
 * loadedCount by the items received. loadGoodsExtraInfo fetches one course's detail, writes the
 * lesson count and study time into the DBUserGoods passed in, and asks the view to rebind it.
 * Every request runs on the IO scheduler, reports on the main thread, and is added to the
 * presenter's subscriptions.
 */
package com.lorlanex.android.tiku.mycourse.presenter;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.sc.reponse.SCCourseDetailRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListV2Res;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.mycourse.IStudyCenterApi;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the user's courses from the study center a page at a time, and each course's lesson count
 * and study time.
 */
public class StudyCenterCoursePresenter extends BaseMvpPresenter<StudyCenterCourseContract.IStudyCenterCourseMvpView>
        implements StudyCenterCourseContract.IStudyCenterCoursePresenter {

    /**
     * Items asked for per request; a page shorter than this ends the list.
     */
    static final int PAGE_SIZE = 20;

    /** The courses of the current filter loaded so far; a next page starts after them. */
    private int loadedCount;
    /**
     * Null means no second-category filter. Only loadCourseList sets it, and every later
     * loadMoreCourseList reuses it.
     */
    private Integer secondCategory;

    /**
     * Taken from the factory on each call rather than held in a field.
     */
    private IStudyCenterApi api() {
        return ApiFactory.getInstance().getStudyCenterApi();
    }

    /**
     * The user's passport, read afresh for each request and sent as the token.
     */
    private String token() {
        return UserHelper.getUserPassport(TikuApp.getInstance());
    }

    @Override
    public void loadCourseList(int goodsType, int viewStatus, int pageNumber, int secondCategory) {
        // The view is used without a null check, so a view must be attached when this is called.
        getView().showLoadingView();
        // Resetting the offset makes this request start from the first item.
        loadedCount = 0;
        // Zero or less means no filter and becomes null. Example: 5 filters on category 5, while 0
        // sends null.
        this.secondCategory = secondCategory > 0 ? secondCategory : null;
        request(goodsType, viewStatus, new Action1<List<DBUserGoods>>() {
            @Override
            public void call(List<DBUserGoods> list) {
                getView().showCourseList(list);
            }
        });
    }

    @Override
    public void loadMoreCourseList(int goodsType, int viewStatus, int pageNumber) {
        // Uses the offset and filter left by earlier calls, so the filter applies only after
        // loadCourseList has run.
        request(goodsType, viewStatus, new Action1<List<DBUserGoods>>() {
            @Override
            public void call(List<DBUserGoods> list) {
                getView().appendCourseList(list);
            }
        });
    }

    private void request(int goodsType, int viewStatus, final Action1<List<DBUserGoods>> onPage) {
        // The offset is loadedCount and the limit is PAGE_SIZE, both read when the request is
        // built. Two requests started before either answers therefore share one offset.
        getSubscriptions().add(api().getStudyCourseList(token(), secondCategory, goodsType, viewStatus, loadedCount, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SCUserCourseListV2Res>() {
                    @Override
                    public void call(SCUserCourseListV2Res res) {
                        // A response that arrives after the view is detached is dropped, and so is
                        // its offset advance.
                        if (!isActive()) {
                            return;
                        }
                        // A failed response reports both the failure and its exception. It leaves
                        // the offset unchanged, so the same page can be asked for again.
                        if (!res.isSuccessful()) {
                            getView().onLoadFailed();
                            getView().onError(res.getHqException());
                            return;
                        }
                        // Missing data counts as an empty page.
                        List<DBUserGoods> list = res.data != null ? res.data : new ArrayList<DBUserGoods>();
                        // Example: pages of 20 and then 7 items move the offset to 20 and then 27.
                        loadedCount += list.size();
                        onPage.call(list);
                        // Checked after delivering the page, so the view shows the last items
                        // before it hears there are no more. Example: 7 of 20 ends the list.
                        // Exactly 20 does not, and the next request may come back empty.
                        if (list.size() < PAGE_SIZE) {
                            getView().onNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isActive()) {
                            getView().onLoadFailed();
                            getView().onError(throwable);
                        }
                    }
                }));
    }

    @Override
    public void loadGoodsExtraInfo(final DBUserGoods goods) {
        // Identifies the course by its goods id and buy-order id.
        getSubscriptions().add(api().getCourseDetail(token(), goods.getGoodsId(), goods.getBuyOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SCCourseDetailRes>() {
                    @Override
                    public void call(SCCourseDetailRes res) {
                        // The goods is updated even when the view has gone; only the rebind waits
                        // for an attached view.
                        if (res.isSuccessful() && res.data != null) {
                            goods.setLessonCount(res.data.lessonCount);
                            goods.setStudyLength(res.data.studyLength);
                            if (isActive()) {
                                getView().refreshGoodsItem(goods.getGoodsId());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the goods keeps its values.
                        YLog.logException(StudyCenterCoursePresenter.this, "loadGoodsExtraInfo", throwable);
                    }
                }));
    }
}
