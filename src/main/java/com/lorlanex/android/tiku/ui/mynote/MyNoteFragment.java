/*
 * Lists question comments (notes) for one category as a paged list and handles deleting and liking
 * them. The category id given to newInstance travels through the fragment arguments, is read in
 * onBindingReady and is then passed to the MyNotePresenter built in createPagePresenter. The
 * presenter only sees that value if onBindingReady has run first; otherwise it gets the field's
 * default of 0. Adapter item events call the presenter, which answers through the MvpView
 * callbacks below. Those callbacks change the adapter's list in place or show a toast.
 */
package com.lorlanex.android.tiku.ui.mynote;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.CollectionActivityV2;
import com.lorlanex.android.tiku.base.BasePageDataFragment;
import com.lorlanex.android.tiku.common.ui.question.QuestionCommentAdapterV2;
import com.lorlanex.android.tiku.common.ui.question.QuestionCommentViewHolder;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.model.QuestionComment;
import com.lorlanex.android.tiku.ui.mynote.presenter.MyNoteContract;
import com.lorlanex.android.tiku.ui.mynote.presenter.MyNotePresenter;
import com.lorlanex.android.tiku.ui.mynote.presenter.ThumbUpPresenterImpl;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyNoteFragment
        extends BasePageDataFragment<QuestionComment, QuestionComment>
        implements MyNoteContract.MyNoteMvpView<QuestionComment> {

    /**
     * Stays 0 until onBindingReady reads the argument, and is also 0 when the argument is absent.
     */
    private int categoryId = 0;


    public static MyNoteFragment newInstance(int categoryId) {
        MyNoteFragment fragment = new MyNoteFragment();
        Bundle args = new Bundle();
        args.putInt("extra_category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldDeferInitialLoad() {
        return false;
    }

    @Override
    protected AbstractBaseRecycleViewAdapter<QuestionComment> createAdapter() {

        QuestionCommentAdapterV2 adapter = new QuestionCommentAdapterV2(getActivity());
        adapter.setItemEventListener(new QuestionCommentViewHolder.ItemEventListener() {
            @Override
            public void OnCommentDelete(QuestionComment item) {
                // The base presenter field is cast to MyNotePresenter; createPagePresenter always
                // returns one, so the cast holds.
                if (item != null) {
                    ((MyNotePresenter)presenter).deleteComment(UserHelper.getAuthorization(), item.id);
                }
            }

            @Override
            public void OnCommentLike(QuestionComment item) {
                if (item != null) {
                    ((MyNotePresenter)presenter).thumbUp(UserHelper.getAuthorization(), item.id, !item.isLike());
                }
            }

            @Override
            public void OnQuestionClick(QuestionComment item) {
                if (item != null && item.isHasQuestion()) {
                    // Only the first entry of topic_list is opened, and only when isHasQuestion
                    // reports that the comment has a question.
                    CollectionActivityV2.start(getActivity(), new long[]{item.obj_info.topic_list.get(0).q_id},
                            4);
                }
            }

        });

        return adapter;
    }

    @Override
    protected IGetPageDataPresenter createPagePresenter() {
        return new MyNotePresenter<>(categoryId, new ThumbUpPresenterImpl(ApiFactory.getInstance().getJApi()));
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
    }

    @Override
    protected void onBindingReady() {
        // getArguments is used without a null check, which holds when the fragment was created
        // through newInstance.
        categoryId = getArguments().getInt("extra_category_id", 0);
    }

    @Override
    public void onThumbUpFailed(boolean isThumbUp, long commentId, @NotNull Throwable e) {
        // An HqException's own message is shown as is. Any other failure gets a fixed text chosen
        // by whether a like or an unlike failed.
        if (e instanceof HqException) {
            ToastUtil.showMessage(getContext(), ((HqException)e).getMessage());
        } else {
            if (isThumbUp) {
                ToastUtil.showMessage(getContext(), "点赞失败");
            } else {
                ToastUtil.showMessage(getContext(), "取消点赞失败");
            }
        }
    }

    @Override
    public void onThumbUpSuccess(boolean isThumbUp, long commentId) {
        // Only the first comment with a matching id is changed. The count moves by one in the
        // direction of the request and the liked flag follows; for example, a count of 3 with
        // isThumbUp true becomes 4 and liked.
        for (QuestionComment questionComment : adapter.getDatas()) {
            if (questionComment.id == commentId) {
                if (isThumbUp) {
                    questionComment.thumb_up_num += 1;
                } else {
                    questionComment.thumb_up_num -= 1;
                }
                questionComment.setLike(isThumbUp);
                break;
            }
        }

        // The whole list is redrawn even when no comment matched the id.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 16dp is converted to pixels once and set as the top offset of every item, the first one
        // included.
        final int padding = DisplayUtils.dip2px(getContext(), 16.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
                outRect.top = padding;
            }
        });
    }

    @Override
    protected void setItems(List<QuestionComment> questionComments) {
        // Each comment's name and avatar are overwritten with the logged-in user's, and they stay
        // as received when there is no user. setFromType(100) is applied to every comment in both
        // cases.
        User currentUser = UserHelper.getUser(getActivity());
        for (QuestionComment questionComment : questionComments) {
            if (currentUser != null) {
                questionComment.name = currentUser.getNickName();
                questionComment.faceUrl = currentUser.getFace();
            }

            questionComment.setFromType(100);
        }
        adapter.addData(questionComments);
    }

    @Override
    public void onDeleteSuccess(long id) {
        ToastUtil.showMessage(getContext(), "删除成功");

        // The loop breaks right after removing the first match, so the index is never used on the
        // shortened list.
        for (int index = 0; index < adapter.getDatas().size(); index++) {
            QuestionComment questionComment = adapter.getDatas().get(index);
            if (questionComment.id == id) {
                adapter.removeData(questionComment);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteFailed(long id, @NotNull Throwable t) {
        if (t instanceof HqException) {
            ToastUtil.showMessage(getContext(), ((HqException)t).getMessage());
        } else {
            ToastUtil.showMessage(getContext(), "删除失败");
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无笔记";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.platform_ic_empty_content;
    }
}
