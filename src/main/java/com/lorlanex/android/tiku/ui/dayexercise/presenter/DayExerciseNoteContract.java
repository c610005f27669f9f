package com.lorlanex.android.tiku.ui.dayexercise.presenter;

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.tiku.data.mynote.ThumbUpBean;

import java.util.List;

/**
 * The day exercise page's comments: pages of comments, adding one and thumbing one up. The view's
 * defaults hand the page presenter's calls to the page's own callbacks.
 */
public interface DayExerciseNoteContract {

    interface View<T> extends IGetPageDataMvpView<T> {
        void onCommentsLoaded(List<T> data, boolean isFinish);

        void onMoreCommentsLoaded(List<T> data, boolean isFinish);

        void onLoadFailure(boolean loadMore, Throwable error);

        void onCommentSuccess(String content);

        void onCommentFailure(Throwable error);

        void onThumbUp(long commentId, ThumbUpBean data, boolean thumbUpStatus);

        void onThumbUpFailure(Throwable error);

        @Override
        default void showRefreshData(List<T> data, boolean isLast) {
            onCommentsLoaded(data, isLast);
        }

        @Override
        default void showMoreData(List<T> data, boolean isLast) {
            onMoreCommentsLoaded(data, isLast);
        }

        @Override
        default void onRefreshListData(List<T> dataList) {
            onCommentsLoaded(dataList, false);
        }

        @Override
        default void onGetMoreListData(List<T> dataList) {
            onMoreCommentsLoaded(dataList, false);
        }

        @Override
        default void onError(Throwable e) {
            onLoadFailure(false, e);
        }

        default void onLoadDataError(boolean loadMore, Throwable e) {
            onLoadFailure(loadMore, e);
        }

        default void onAddCommentSuccess(String content) {
            onCommentSuccess(content);
        }

        default void onAddCommentFailed(Throwable e) {
            onCommentFailure(e);
        }

        default void onThumbUpSuccess(long commentId, ThumbUpBean data, boolean isCancel) {
            onThumbUp(commentId, data, isCancel);
        }

        default void onThumbUpFailed(Throwable e) {
            onThumbUpFailure(e);
        }
    }

    interface Presenter<T> extends IGetPageDataPresenter<View<T>> {
        void addComment(String uid, int termId, long questionId, String content);

        void thumbUpComment(String uid, long commentId, boolean isCancel);

        default void setPageSize(int pageSize) {
            setOnePageCount(pageSize);
        }

        /** Loads the first page again, from the start. */
        default void getFirstPageData() {
            resetPage();
            getRefreshDataList();
        }

        default void getNextPageData() {
            getNextPageDataList();
        }
    }
}
