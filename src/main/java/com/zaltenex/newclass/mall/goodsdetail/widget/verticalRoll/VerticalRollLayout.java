/*
 * Shows rows of distribution items, each with an avatar and a description, stacked vertically.
 * With three or more items the rows scroll upward in a loop while fading by position. setDataList
 * fills up to three rows, and with three or more items it shifts the layout down one row and
 * starts ScheduleHandler immediately. Each tick removes the top row once four are present and
 * returns its binding to viewPool, appends the next item with addItem, and runs
 * startEnterAnimation, which moves every row up one row height and fades it toward the alpha for
 * its index. One or two items are shown as static rows with fixed alphas.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget.verticalRoll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.GoodsDetailDistributionRollItem;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailRollLayoutBinding;
import com.yy.android.educommon.log.YLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的生源分销信息
 */
public class VerticalRollLayout extends LinearLayout {

    private static final int ITEM_ANIM_DURATION = 1000;
    private static final int SCHEDULE_DELAY = 1000;

    /**
     * Alpha levels by distance from the newest row: near 0.75, mid 0.4, far 0.1.
     */
    public static float ALPHA_NEAR = 0.75f;
    public static float ALPHA_MID = 0.4f;
    public static float ALPHA_FAR = 0.1f;

    private AnimatorSet animatorSet;
    private List<GoodsDetailDistributionRollItem> dataList;

    /**
     * Holds up to five bindings from rows that scrolled off, so addItem can reuse them instead of
     * inflating.
     */
    Pools.SimplePool<MallGoodsDetailRollLayoutBinding> viewPool = new Pools.SimplePool<>(5);
    /**
     * Total rows ever added; addItem uses it modulo the list size to pick the next data item.
     */
    int itemCount = 0;

    //滚动的动画大小
    private float itemHeight;

    public VerticalRollLayout(Context context) {
        this(context, null);
    }

    public VerticalRollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Starting row height of 28 scaled pixels, for example 84 px at a scaledDensity of 3;
        // addItem replaces it with a reused row's measured height.
        itemHeight = context.getResources().getDisplayMetrics().scaledDensity * 28.0F;
    }

    /**
     * The handler uses the main looper, so ticks run on the UI thread whichever thread builds the
     * layout.
     */
    private final Handler scheduleHandler = new ScheduleHandler(this);

    private ObjectAnimator createTranslateAnimator(int index, View view) {
        // Each tick restarts from 0, so every row moves up exactly one itemHeight per animation.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -itemHeight);
        translationAnimator.setDuration(ITEM_ANIM_DURATION);
        return translationAnimator;
    }

    private ObjectAnimator createAlphaAnimator(int index, MallGoodsDetailRollLayoutBinding itemBinding) {
        float toAlpha = 0.0f;
        // The top row, index 0, fades out completely, and each lower row takes the next brighter
        // level; index 3 becomes NEAR, and any index beyond that becomes fully opaque.
        if (index == 0) {
            toAlpha = 0f;
        } else if (index == 1) {
            toAlpha = ALPHA_FAR;
        } else if (index == 2) {
            toAlpha = ALPHA_MID;
        } else if (index == 3) {
            toAlpha = ALPHA_NEAR;
        } else {
            toAlpha = 1.0f;
        }


        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(itemBinding.llContent,
                "alpha", itemBinding.llContent.getAlpha(), toAlpha);
        alphaAnimation.setDuration(ITEM_ANIM_DURATION);

        return alphaAnimation;
    }

    private MallGoodsDetailRollLayoutBinding obtainView() {
        MallGoodsDetailRollLayoutBinding itemBinding = viewPool.acquire();

        if (itemBinding == null) {
            // The pool is empty, so a new row is inflated without attaching, because addItem adds
            // it itself.
            itemBinding = MallGoodsDetailRollLayoutBinding.inflate(LayoutInflater.from(getContext()), this, false);
        } else {
            YLog.info(this, "  obtainView from  viewPool");
        }

        return itemBinding;
    }

    public void addItem() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // For example, with 4 items and itemCount 5, item 1 is shown; setDataList does not reset
        // itemCount, so a new list continues from that count.
        int index = itemCount % dataList.size();
        MallGoodsDetailRollLayoutBinding layoutBinding = obtainView();
        GoodsDetailDistributionRollItem rollItem = dataList.get(index);
        // Only a reused row has been measured before; a fresh inflation reports 0, which would
        // leave itemHeight unchanged.
        if (layoutBinding.getRoot().getMeasuredHeight() > 0) {
            itemHeight = layoutBinding.getRoot().getMeasuredHeight();
        }
        //setView
        Glide.with(getContext()).load(rollItem.getFaceUrl())
                .error(R.mipmap.default_ic_avatar)
                .into(layoutBinding.ivAvatar);
        layoutBinding.tvDescription.setText((rollItem.getDescription()));

        if (dataList.size() == 1) {
            layoutBinding.llContent.setAlpha(ALPHA_NEAR);
        } else if (dataList.size() == 2) {
            if (getChildCount() == 0) {
                layoutBinding.llContent.setAlpha(ALPHA_MID);
            } else {
                layoutBinding.llContent.setAlpha(ALPHA_NEAR);
            }
        } else {
            // With three or more items the first three rows get far, mid and near alphas, and a
            // fourth row added by the handler starts invisible and then fades in.
            if (getChildCount() == 0) {
                layoutBinding.llContent.setAlpha(ALPHA_FAR);
            } else if (getChildCount() == 1) {
                layoutBinding.llContent.setAlpha(ALPHA_MID);
            } else if (getChildCount() == 2) {
                layoutBinding.llContent.setAlpha(ALPHA_NEAR);
            } else {
                layoutBinding.llContent.setAlpha(0f);
            }
        }

        addView(layoutBinding.getRoot());
        itemCount++;
    }

    void startEnterAnimation() {
        int childCount = getChildCount();
        animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ObjectAnimator translateAnimator = createTranslateAnimator(i, view);
            // Binding the existing child again gives access to its llContent for the fade.
            MallGoodsDetailRollLayoutBinding itemBinding = MallGoodsDetailRollLayoutBinding.bind(view);
            ObjectAnimator alphaAnimation = createAlphaAnimator(i, itemBinding);
            animators.add(translateAnimator);
            animators.add(alphaAnimation);
        }
        // All rows move and fade in parallel over ITEM_ANIM_DURATION.
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    public void setDataList(List<GoodsDetailDistributionRollItem> dataList) {
        // The list is stored before the empty check, so an empty list also makes any later addItem
        // call return early.
        this.dataList = dataList;
        if (dataList == null || dataList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        if (scheduleHandler != null) {
            // Pending ticks are cleared first so that a second setDataList call does not start a
            // second loop.
            scheduleHandler.removeCallbacksAndMessages(null);
        }
        // Rows removed here are not returned to viewPool.
        removeAllViews();
        setVisibility(VISIBLE);
        if (this.dataList.size() == 1) {
            addItem();
        } else if (this.dataList.size() == 2) {
            addItem();
            addItem();
        } else {
            addItem();
            addItem();
            addItem();
            //向下做一个 itemHeight的偏移
            setTranslationY(itemHeight);
            // The first tick runs at once and adds the fourth row, which starts at alpha 0.
            scheduleHandler.sendEmptyMessage(0);
        }

    }


    static class ScheduleHandler extends Handler {
        /**
         * The weak reference lets the layout be collected even while delayed messages are still
         * queued.
         */
        private final WeakReference<VerticalRollLayout> layoutRef;

        public ScheduleHandler(VerticalRollLayout layout) {
            super(Looper.getMainLooper());
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (layoutRef == null || layoutRef.get() == null) {
                return;
            }
            VerticalRollLayout layout = layoutRef.get();
            // Trimming happens only at four rows; at startup there are three, so the first tick
            // only adds a row.
            if (msg.what == 0 && layout.getChildCount() == 4) {
                View child = layout.getChildAt(0);
                layout.removeView(child);
                layout.viewPool.release(MallGoodsDetailRollLayoutBinding.bind(child));
            }

            layout.addItem();
            layout.startEnterAnimation();

            // The next tick comes 2000 ms later, which is the 1000 ms animation plus a 1000 ms
            // pause; the loop runs until its messages are removed.
            sendEmptyMessageDelayed(0, SCHEDULE_DELAY * 2);
        }
    }

    public void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (scheduleHandler != null) {
            // Removing all messages ends the loop; rows stay wherever the cancelled animation left
            // them.
            scheduleHandler.removeCallbacksAndMessages(null);
        }
    }


}
