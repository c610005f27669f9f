/*
 * Pairs the study-center course screen with its presenter in the MVP style. The presenter loads
 * pages of DBUserGoods and reports back through the view's callbacks. A first page goes to
 * showCourseList, later pages to appendCourseList, and a short page triggers onNoMoreData. A
 * course's extra detail arrives through refreshGoodsItem.
 */
package com.lorlanex.android.tiku.mycourse.presenter;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

/**
 * The study center's course list: the screen and the presenter that loads the user's courses.
 */
public interface StudyCenterCourseContract {

    interface IStudyCenterCourseMvpView extends MvpView {

        void showLoadingView();

        void onError(Throwable throwable);

        /**
         * Called after a page shorter than the page size, once that page has been delivered.
         */
        void onNoMoreData();

        /**
         * Replaces the shown courses with a first page, which may be empty.
         */
        void showCourseList(List<DBUserGoods> list);

        /**
         * The goods currently shown, as the screen holds them.
         */
        List<DBUserGoods> getCurrentGoodsList();

        void onLastVideoLog(ShowLastUserGoodsVideoLogBean showLastUserGoodsVideoLogBean);

        void onLoadFailed();

        /**
         * The goods with this id now has its lesson count and study time filled in, so its row
         * needs rebinding.
         */
        void refreshGoodsItem(long goodsId);

        /**
         * Adds a later page after the courses already shown.
         */
        void appendCourseList(List<DBUserGoods> newList);

        void onMessage(String message);

        void onCourseCountChanged(int count);

        void onStatusChanged(int newStatus);

        void onPageChanged(int newPage);

        void onSortChanged(int newSort);

        void onTitleChanged(String newTitle);

        void onTipShown(String message);

        void onNoticeShown(String url);
    }

    interface IStudyCenterCoursePresenter extends MvpPresenter<IStudyCenterCourseMvpView> {

        /** The first page of the courses of a goods type and view status (secondCategory 0: all). */
        void loadCourseList(int goodsType, int viewStatus, int pageNumber, int secondCategory);

        /** The courses after those loaded so far. */
        void loadMoreCourseList(int goodsType, int viewStatus, int pageNumber);

        /** A course's lesson count and study time, which the list does not carry. */
        void loadGoodsExtraInfo(DBUserGoods goods);
    }
}
