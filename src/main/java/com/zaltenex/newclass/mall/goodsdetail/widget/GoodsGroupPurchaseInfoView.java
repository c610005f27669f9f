/*
 * Shows a goods item's group-buy orders in an auto-paging looping pager, with two orders per page,
 * or a no-data group when there is nothing to show. setData prefers open orders and falls back to
 * finished ones, and showGroupList turns either list into pages. Open orders use
 * GroupPurchaseAdapter, whose one-second CountDownTimer refreshes the visible page's remaining
 * times. When an order expires, the timer calls removeExpiredGroup, which rebuilds the pages from
 * the shrunken onBuyOrderList or switches to finished orders. Taps on a page's purchase button go
 * to the ViewEventListener, and cancelCountDown stops the timer before each new adapter is set and
 * on reset.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;
import com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GoodsGroupPurchaseInfoView extends ConstraintLayout {

    /**
     * Summary line above the pager; hidden together with the pager whenever the no-data group is
     * shown.
     */
    private TextView groupNumberText;
    private TextView inviteNumberText;
    private LoopViewPager viewPager;
    /**
     * Replaced on every showGroupList call; only a GroupPurchaseAdapter instance owns a countdown
     * timer.
     */
    private LoopPagerAdapter adapter;
    private Group noDataGroup;
    private ViewEventListener viewEventListener;
    /**
     * Open orders; removeExpiredGroup removes entries from this list in place and rebuilds the
     * pages from what is left.
     */
    private List<GroupPurchaseInfo> onBuyOrderList;
    /**
     * Only read by getFinishBuyOrderGroupList, and only when finishBuyOrderList is null or empty.
     */
    private List<GroupPurchaseInfo> buyOrderList;
    private List<GroupPurchaseInfo> finishBuyOrderList;
    /**
     * Total group count from setData, clamped to zero or more; it feeds both summary strings.
     */
    private int groupCount;

    public GoodsGroupPurchaseInfoView(Context context) {
        super(context);
        initView();
    }

    public GoodsGroupPurchaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Set only by the three-argument constructor and null otherwise; HistoryGroupPurchaseAdapter
     * then loads avatars with the container's context instead.
     */
    private Context context;

    public GoodsGroupPurchaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Cancels the running adapter's timer and clears the reference, so later ticks from it can no
     * longer reach removeExpiredGroup; a history adapter has no timer, so nothing happens for it.
     */
    private void cancelCountDown() {
        if (this.adapter != null && this.adapter instanceof GroupPurchaseAdapter) {
            GroupPurchaseAdapter groupPurchaseAdapter = (GroupPurchaseAdapter) adapter;
            if (groupPurchaseAdapter.getCountDownTimer() != null) {
                groupPurchaseAdapter.getCountDownTimer().cancel();
                groupPurchaseAdapter.setCountDownTimer(null);
            }
        }
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.mall_goods_detail_layout_group_purchase_view, this, true);
        groupNumberText = layout.findViewById(R.id.text_group_number);
        inviteNumberText = layout.findViewById(R.id.text_invite_number);
        viewPager = layout.findViewById(R.id.view_pager);
        // The same change delay is applied again in showGroupList each time a new adapter is
        // attached.
        viewPager.setChangeDelay(3200);
        noDataGroup = layout.findViewById(R.id.no_data_group);

        // The invite text opens the rule dialog; the click is reported to the analytics helper
        // after the dialog is shown.
        inviteNumberText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                new PinTuanRuleDialog(getContext()).showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null groupInfo leaves the view as it was, and any exception while binding hides the whole
     * view. The invite text shows pintuanNumber - 1, and a positive limit count replaces the
     * passed value: with a limit count of 3 the text gets 2, whatever pintuanNumber was.
     */
    public void setData(GoodsPintuanGroupInfo groupInfo, boolean isHistory, int pintuanNumber) {
        if (groupInfo == null) return;
        try {
            if (groupInfo.getLimitCount() > 0) {
                pintuanNumber = groupInfo.getLimitCount();
            }
            // A negative count is treated as zero, which leads to the no-data state.
            groupCount = Math.max(groupInfo.getCount(), 0);
            // History mode always shows the no-data state and never builds pages, but the invite
            // text below is still updated.
            if (groupCount == 0 || isHistory) {
                updateVisibility(false);
            } else {
                updateVisibility(true);
                buyOrderList = groupInfo.getBuyOrderGroupList();
                onBuyOrderList = groupInfo.getOnBuyOrderGroupList();
                finishBuyOrderList = groupInfo.getFinishBuyOrderGroupList();
                // Open orders win. Finished orders are shown only when there are no open ones, and
                // they are paged with the history adapter.
                if (onBuyOrderList != null && onBuyOrderList.size() > 0) {
                    showGroupList(onBuyOrderList, false);
                } else if (finishBuyOrderList != null && finishBuyOrderList.size() > 0) {
                    showGroupList(finishBuyOrderList, true);
                } else {
                    updateVisibility(false);
                }
            }
            inviteNumberText.setText(getContext().getString(R.string.mall_pin_tuan_invite_number, pintuanNumber - 1));
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    private void updateVisibility(boolean isVisible) {
        if (isVisible) {
            groupNumberText.setVisibility(VISIBLE);
            noDataGroup.setVisibility(GONE);
            viewPager.setVisibility(VISIBLE);
        } else {
            groupNumberText.setVisibility(GONE);
            noDataGroup.setVisibility(VISIBLE);
            viewPager.setVisibility(GONE);
        }
    }

    /**
     * Pairs orders into pages of one or two. In open mode, expired entries are skipped and
     * counted, while null entries are kept. In history mode nothing is filtered. The outer loop
     * starts pages only within the first ten indices, but the inner loop may take the partner from
     * beyond them. Example, open mode, [A, B expired, C, D]: the pages are [A, C] and [D], and
     * expiredCount is 1.
     */
    private void showGroupList(List<GroupPurchaseInfo> originData, boolean isHistory) {
        if (originData == null || originData.size() <= 0) {
            updateVisibility(false);
            return;
        }
        List<List<GroupPurchaseInfo>> data = new ArrayList<>(originData.size() / 2 + 1);
        int size = originData.size();
        if (size > 10) size = 10;
        int expiredCount = 0;
        for (int i = 0; i < size; i++) {
            GroupPurchaseInfo purchaseInfo1 = originData.get(i);
            if (isHistory || purchaseInfo1 == null || !purchaseInfo1.isExpired()) {
                List<GroupPurchaseInfo> groupList = new ArrayList<>();
                groupList.add(purchaseInfo1);
                // Advances the shared index i until a kept partner is found. The outer loop's i++
                // then moves past that partner, so each order lands on at most one page.
                while (++i < originData.size()) {
                    GroupPurchaseInfo purchaseInfo2 = originData.get(i);
                    if (isHistory || (purchaseInfo2 == null || !purchaseInfo2.isExpired())) {
                        groupList.add(purchaseInfo2);
                        break;
                    } else {
                        expiredCount++;
                    }
                }
                data.add(groupList);
            } else {
                expiredCount++;
            }
        }
        // When every scanned order is expired, open mode falls back to finished orders, while
        // history mode shows the no-data state.
        if (data.size() <= 0) {
            if (isHistory) {
                updateVisibility(false);
            } else {
                showFinishBuyOrderGroups();
            }
            return;
        }
        if (isHistory) {
            groupNumberText.setText(getContext().getString(R.string.mall_pin_tuan_detail2, groupCount));
        } else {
            // The second number is the orders left after skipping expired ones. For example, 4
            // orders with 1 expired gives groupCount and 3.
            groupNumberText.setText(getContext().getString(R.string.mall_pin_tuan_detail, groupCount, originData.size() - expiredCount));
        }
        // Copies the last page to the front and the first page to the end, so that [P1, P2, P3]
        // becomes [P3, P1, P2, P3, P1]. A single page is left unwrapped.
        if (data.size() > 1) {
            List<GroupPurchaseInfo> firstGroup = data.get(0);
            List<GroupPurchaseInfo> lastGroup = data.get(data.size() - 1);
            data.add(firstGroup);
            data.add(0, lastGroup);
        }
        // Stops the old adapter's timer before it is replaced, so that it does not keep calling
        // removeExpiredGroup.
        cancelCountDown();
        if (isHistory) {
            adapter = new HistoryGroupPurchaseAdapter(getContext(), data);
        } else {
            adapter = new GroupPurchaseAdapter(getContext(), data);
        }
        viewPager.setVisibility(VISIBLE);
        viewPager.setChangeDelay(3200);
        viewPager.setAdapter(adapter);
    }

    /**
     * 显示拼团成功 历史成功他人的状态
     */
    private void showFinishBuyOrderGroups() {
        // Finished orders are shown in history mode, so no timer runs and the buttons start a new
        // group.
        List<GroupPurchaseInfo> datas = getFinishBuyOrderGroupList();
        if (datas != null && datas.size() > 0) {
            showGroupList(datas, true);
        } else {
            updateVisibility(false);
        }
    }

    /**
     * Returns finishBuyOrderList when it has entries, and otherwise the buyOrderList entries that
     * report themselves finished. It returns null, not an empty list, when nothing qualifies, so
     * callers test for null as well as size.
     */
    private List<GroupPurchaseInfo> getFinishBuyOrderGroupList() {
        if (finishBuyOrderList != null && finishBuyOrderList.size() > 0) {
            return finishBuyOrderList;
        }
        if (buyOrderList != null && buyOrderList.size() > 0) {
            List<GroupPurchaseInfo> finishOrderList = null;
            for (GroupPurchaseInfo info : buyOrderList) {
                if (info != null && info.isFinishPurchaseInfo()) {
                    if (finishOrderList == null) {
                        finishOrderList = new ArrayList<>();
                    }
                    finishOrderList.add(info);
                }
            }
            return finishOrderList;
        }
        return null;
    }

    /**
     * Switches to the no-data state and sets the invite count to pintuanNumber - 1; unlike
     * setData, no limit count overrides the number here.
     */
    public void setPinTuanSuccess(int pintuanNumber) {
        updateVisibility(false);
        inviteNumberText.setText(getContext().getString(R.string.mall_pin_tuan_invite_number, pintuanNumber - 1));
    }

    /**
     * 移除已过期的拼团并刷新列表
     */
    private void removeExpiredGroup(GroupPurchaseInfo purchaseInfo) {
        // Called from the open adapter's timer ticks and from binding. It acts only while the
        // current adapter is the timed one, removes the first open order that matches by
        // isSamePurchaseInfo, and rebuilds; nothing happens when no entry matches.
        if (purchaseInfo == null) return;
        if (this.adapter == null || !(this.adapter instanceof GroupPurchaseAdapter)) {
            return;
        }
        if (onBuyOrderList == null || onBuyOrderList.size() <= 0) return;

        int removeIndex = -1;
        for (int i = 0; i < onBuyOrderList.size(); i++) {
            GroupPurchaseInfo data = onBuyOrderList.get(i);
            if (data != null && data.isSamePurchaseInfo(purchaseInfo)) {
                removeIndex = i;
                break;
            }
        }

        if (removeIndex != -1) {
            onBuyOrderList.remove(removeIndex);
            if (onBuyOrderList.size() > 0) {
                // The rebuild cancels the current timer and installs a new adapter and timer.
                showGroupList(onBuyOrderList, false);
            } else {
                showFinishBuyOrderGroups();
            }
        }
    }

    /**
     * With no listener set, taps on the purchase buttons are only reported to analytics.
     */
    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    /**
     * 暂停滚动
     */
    public void pauseAutoScroll() {
        // Stops only the automatic paging; the countdown timer keeps ticking.
        if (viewPager != null) {
            viewPager.updateAutoScroll(false);
        }
    }

    /**
     * 重新开始滚动
     */
    public void resumeAutoScroll() {
        // Restarts automatic paging; the inner null check repeats the outer one.
        if (viewPager != null) {
            if (viewPager != null) {
                viewPager.updateAutoScroll(true);
            }
        }
    }

    /**
     * Only cancels the countdown; the pager, adapter and lists stay as they are.
     */
    public void reset() {
        cancelCountDown();
    }

    /**
     * Pages of open orders. A single timer refreshes the remaining times on whichever page
     * setPrimaryItem last marked as current.
     */
    class GroupPurchaseAdapter extends LoopPagerAdapter<List<GroupPurchaseInfo>> {
        private TextView remainTime1Text;
        private TextView remainTime2Text;

        /**
         * Tracks whether the pager is idle, since ticks skip text updates while a page is being
         * dragged or settling.
         */
        private boolean pageIdle = true;
        private View currentView;
        /**
         * Pool of destroyed page views that onInstantiateItem reuses before inflating new ones.
         */
        private List<View> recycledViews = new ArrayList<>();

        private CountDownTimer countDownTimer;

        /**
         * The orders on the current page, set by setPrimaryItem and read on every tick.
         */
        List<GroupPurchaseInfo> currentGroup;
        /**
         * Starts at -1 so that the first setPrimaryItem call always binds.
         */
        private int currentPosition = -1;

        public GroupPurchaseAdapter(Context context, List<List<GroupPurchaseInfo>> data) {
            super(context, data, null);
            // In a fresh instance the timer is still null, so the timer is started and the page
            // listener registered here.
            if (countDownTimer == null) {
                startCountDown();

                final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each page selection cancels and restarts the timer, so its full window
                        // begins again. The position argument is not used.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.start();
                        } else {
                            startCountDown();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // State 0 is ViewPager's idle scroll state; any other state counts as
                        // scrolling.
                        if (state == 0) {
                            pageIdle = true;
                        } else {
                            pageIdle = false;
                        }
                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
                // Deferred with post so it runs after the adapter is attached. onPageSelected
                // ignores its position, so the call just restarts the timer; the exception handler
                // only prints.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (viewPager != null && pageChangeListener != null && getCount() > 0) {
                                if (getCount() == 1) {
                                    pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                                } else {
                                    pageChangeListener.onPageSelected(toInnerPosition(viewPager.getCurrentItem()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views leaving the pager go into the pool instead of being discarded.
            View view = (View) object;
            container.removeView(view);

            recycledViews.add(view);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this often, so the position guard limits rebinding to real page
            // changes. It points the timer's text targets and currentGroup at the new page and
            // shows the times at once, without waiting for the next tick.
            if (position != currentPosition) {
                currentView = (View) object;

                remainTime1Text = currentView.findViewById(R.id.text_remain_time1);
                remainTime2Text = currentView.findViewById(R.id.text_remain_time2);
                currentGroup = getItem(position);
                if (currentGroup != null && currentGroup.size() > 0) {
                    GroupPurchaseInfo purchaseInfo = currentGroup.get(0);
                    remainTime1Text.setText(purchaseInfo.getLeastTime());
                    if (currentGroup.size() > 1) {
                        GroupPurchaseInfo purchaseInfo2 = currentGroup.get(1);
                        remainTime2Text.setText(purchaseInfo2.getLeastTime());
                    }
                }
                currentPosition = position;
            }
        }

        private void startCountDown() {
            if (countDownTimer == null) {
                // Runs for 259200000 ms, which is 72 hours, and ticks every 1000 ms. onFinish is
                // empty, so the updates stop after that unless a page selection restarts the
                // timer.
                countDownTimer = new CountDownTimer(259200000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks do nothing until setPrimaryItem has set a non-empty page.
                        if (currentGroup == null || currentGroup.size() == 0) return;

                        GroupPurchaseInfo purchaseInfo = currentGroup.get(0);
                        if (purchaseInfo != null) {
                            // Expiry is checked before any text is shown. removeExpiredGroup
                            // rebuilds the pages and cancels this timer, but currentGroup still
                            // refers to the old page for the rest of this tick.
                            if (purchaseInfo.isExpired()) {
                                removeExpiredGroup(purchaseInfo);
                            } else if (remainTime1Text != null && pageIdle) {
                                remainTime1Text.setText(purchaseInfo.getLeastTime());
                            }
                        }
                        if (currentGroup.size() > 1 && currentGroup.get(1) != null) {
                            GroupPurchaseInfo purchaseInfo2 = currentGroup.get(1);
                            if (purchaseInfo2.isExpired()) {
                                removeExpiredGroup(purchaseInfo2);
                            } else if (remainTime2Text != null && pageIdle) {
                                remainTime2Text.setText(purchaseInfo2.getLeastTime());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
            }
            // Also runs when the timer already exists, which restarts it from its full window.
            countDownTimer.start();
        }

        /**
         * Used by cancelCountDown, which cancels the timer and then sets it to null through the
         * setter below.
         */
        public CountDownTimer getCountDownTimer() {
            return countDownTimer;
        }

        public void setCountDownTimer(CountDownTimer countDownTimer) {
            this.countDownTimer = countDownTimer;
        }

        /**
         * Reuses a pooled view when one has no parent, and otherwise inflates a new one. The view
         * stores both holders as tags, so a reused view needs no view lookups.
         */
        @Override
        protected Object onInstantiateItem(ViewGroup container, int position, List<GroupPurchaseInfo> datas) {
            final Context context = container.getContext();

            View view = obtainRecycledView();
            ViewHolder viewHolder1 = null;
            ViewHolder viewHolder2 = null;
            if (view == null || view.getParent() != null) {
                // Inflated without a parent; the view is added to the container only at the end of
                // this method.
                view = LayoutInflater.from(context).inflate(R.layout.mall_goods_detail_group_purchase_item, null);

                viewHolder1 = new ViewHolder();
                viewHolder1.avatarView = view.findViewById(R.id.avatar1);
                viewHolder1.purchaseText = view.findViewById(R.id.text_purchase1);
                viewHolder1.remainNumberText = view.findViewById(R.id.text_remain_nubmer1);
                viewHolder1.remainTimeText = view.findViewById(R.id.text_remain_time1);
                viewHolder2 = new ViewHolder();
                viewHolder2.avatarView = view.findViewById(R.id.avatar2);
                viewHolder2.purchaseText = view.findViewById(R.id.text_purchase2);
                viewHolder2.remainNumberText = view.findViewById(R.id.text_remain_nubmer2);
                viewHolder2.remainTimeText = view.findViewById(R.id.text_remain_time2);

                view.setTag(R.id.tag_pintuan_viewholder1, viewHolder1);
                view.setTag(R.id.tag_pintuan_viewholder2, viewHolder2);
            } else {
                viewHolder1 = (ViewHolder) view.getTag(R.id.tag_pintuan_viewholder1);
                viewHolder2 = (ViewHolder) view.getTag(R.id.tag_pintuan_viewholder2);
            }

            // This group holds the second slot's views and is hidden on a one-order page.
            Group group = view.findViewById(R.id.group);
            // A null or empty page leaves a reused view showing what it last held.
            if (datas != null && datas.size() > 0) {
                if (datas.size() == 2) {
                    group.setVisibility(View.VISIBLE);
                    bindViewHolder(position, context, viewHolder1, datas.get(0));
                    bindViewHolder(position, context, viewHolder2, datas.get(1));
                } else {
                    group.setVisibility(View.GONE);
                    bindViewHolder(position, context, viewHolder1, datas.get(0));
                }
            }
            container.addView(view);

            return view;
        }

        /**
         * Takes the first pooled view that is non-null and has no parent, removing it from the
         * pool; returns null when there is none.
         */
        public View obtainRecycledView() {
            if (recycledViews != null && recycledViews.size() > 0) {
                for (int i = 0; i < recycledViews.size(); i++) {
                    if (recycledViews.get(i) == null || recycledViews.get(i).getParent() != null) {
                        continue;
                    } else {
                        return recycledViews.remove(i);
                    }
                }
            }

            return null;
        }

        /**
         * Loads the avatar through Glide with a placeholder. Tags the purchase button with the
         * order so that the click handler reads the current binding. Any exception is printed and
         * ends the binding early.
         */
        void bindViewHolder(int position, Context context, ViewHolder viewHolder, GroupPurchaseInfo purchaseInfo) {
            try {
                if (purchaseInfo != null) {
                    DrawableTypeRequest<String> request = Glide.with(context)
                            .load(purchaseInfo.getUserPhoto());
                    request.placeholder(R.mipmap.mall_ic_avatar_default);
                    request.into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (viewHolder != null && viewHolder.avatarView != null) {
                                viewHolder.avatarView.setImageDrawable(resource);
                            }
                        }
                    });

                }

                // On this adapter the tap means joining an existing group.
                viewHolder.purchaseText.setOnClickListener(view -> {
                    if (viewEventListener != null) {
                        GroupPurchaseInfo purchaseInfo1 = (GroupPurchaseInfo) view.getTag();
                        viewEventListener.onClickAddPurchase(purchaseInfo1);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Re-tagged on every bind, so a reused view reports the order it now shows rather
                // than an earlier one.
                viewHolder.purchaseText.setTag(purchaseInfo);

                //设置红色
                SpannableString spannableString = new SpannableString(GoodsGroupPurchaseInfoView.this.getContext()
                        .getString(R.string.mall_pin_tuan_remain_number, (purchaseInfo.getNeedCount())));
                // start is the first place the count's digits appear in the formatted text, and
                // end goes one character past the digits. For example, with a count of 12 found at
                // index 3, the span covers 3 to 6.
                int start = spannableString.toString().indexOf(String.valueOf(purchaseInfo.getNeedCount()));
                int end = start + String.valueOf(purchaseInfo.getNeedCount()).length() + 1;
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E06165")),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.remainNumberText.setText(spannableString);

                // An order already expired at bind time is removed straight away, and its time
                // text is hidden.
                if (purchaseInfo.isExpired()) {
                    removeExpiredGroup(purchaseInfo);
                    viewHolder.remainTimeText.setVisibility(GONE);
                } else {
                    viewHolder.remainTimeText.setVisibility(VISIBLE);
                    viewHolder.remainTimeText.setText(purchaseInfo.getLeastTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself.
            return view == object;
        }

        /**
         * Views of one order slot; each page view holds two of these.
         */
        private class ViewHolder {
            CircleImageView avatarView;
            TextView purchaseText;
            TextView remainNumberText;
            TextView remainTimeText;
        }
    }

    /**
     * Pages of finished orders. There is no timer or remaining time; a name is shown, and a tap
     * starts a new group.
     */
    class HistoryGroupPurchaseAdapter extends LoopPagerAdapter<List<GroupPurchaseInfo>> {

        private List<View> recycledViews = new ArrayList<>();

        public HistoryGroupPurchaseAdapter(Context context, List<List<GroupPurchaseInfo>> data) {
            super(context, data, null);
        }

        @Override
        protected Object onInstantiateItem(ViewGroup container, int position, List<GroupPurchaseInfo> datas) {
            final Context context = container.getContext();

            View view = obtainRecycledView();
            ViewHolder viewHolder1 = null;
            ViewHolder viewHolder2 = null;
            if (view == null || view.getParent() != null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.mall_goods_detail_history_group_purchase_item, null);

                viewHolder1 = new ViewHolder();
                viewHolder1.avatarView = view.findViewById(R.id.avatar1);
                viewHolder1.purchaseText = view.findViewById(R.id.text_purchase1);
                viewHolder1.nameText = view.findViewById(R.id.text_name1);
                viewHolder2 = new ViewHolder();
                viewHolder2.avatarView = view.findViewById(R.id.avatar2);
                viewHolder2.purchaseText = view.findViewById(R.id.text_purchase2);
                viewHolder2.nameText = view.findViewById(R.id.text_name2);

                view.setTag(R.id.tag_pintuan_viewholder1, viewHolder1);
                view.setTag(R.id.tag_pintuan_viewholder2, viewHolder2);
            } else {
                viewHolder1 = (ViewHolder) view.getTag(R.id.tag_pintuan_viewholder1);
                viewHolder2 = (ViewHolder) view.getTag(R.id.tag_pintuan_viewholder2);
            }

            Group group = view.findViewById(R.id.group);
            // Unlike the open adapter this has no empty check, but the pages from showGroupList
            // always hold one or two entries.
            if (datas.size() == 2) {
                group.setVisibility(View.VISIBLE);
                bindViewHolder(context, viewHolder1, datas.get(0));
                bindViewHolder(context, viewHolder2, datas.get(1));
            } else {
                group.setVisibility(View.GONE);
                bindViewHolder(context, viewHolder1, datas.get(0));
            }
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);

            // Pooled for reuse, as in the open adapter.
            recycledViews.add(view);
        }

        public View obtainRecycledView() {
            if (recycledViews != null && recycledViews.size() > 0) {
                for (int i = 0; i < recycledViews.size(); i++) {
                    if (recycledViews.get(i) == null || recycledViews.get(i).getParent() != null) {
                        continue;
                    } else {
                        return recycledViews.remove(i);
                    }
                }
            }

            return null;
        }

        void bindViewHolder(Context context, ViewHolder viewHolder, GroupPurchaseInfo purchaseInfo) {
            try {
                if (purchaseInfo != null) {
                    // Uses the view's stored context when the three-argument constructor set it,
                    // and otherwise the container's context.
                    DrawableTypeRequest<String> request = Glide.with(GoodsGroupPurchaseInfoView.this.context != null ? GoodsGroupPurchaseInfoView.this.context : context)
                            .load(purchaseInfo.getUserPhoto());
                    request.placeholder(R.mipmap.mall_ic_avatar_default);
                    request.into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (viewHolder != null && viewHolder.avatarView != null) {
                                viewHolder.avatarView.setImageDrawable(resource);
                            }
                        }
                    });

                    // An empty nickname leaves the name view unchanged, so a reused view keeps the
                    // earlier name.
                    if (!TextUtils.isEmpty(purchaseInfo.getUserNikeName())) {
                        viewHolder.nameText.setText(purchaseInfo.getUserNikeName());
                    }
                }

                // The order is read from the button's tag, so it matches the latest binding; it
                // may be null when a null order was bound.
                viewHolder.purchaseText.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (viewEventListener != null) {
                            GroupPurchaseInfo purchaseInfo = (GroupPurchaseInfo) v.getTag();
                            viewEventListener.onClickNewPurchase(purchaseInfo);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                viewHolder.purchaseText.setTag(purchaseInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private class ViewHolder {
            CircleImageView avatarView;
            TextView purchaseText;
            TextView nameText;
        }
    }

    /**
     * Receives the order from the tapped button's tag. The history pages call onClickNewPurchase
     * and the open pages call onClickAddPurchase.
     */
    public interface ViewEventListener {
        /**
         * 点击去开团
         */
        void onClickNewPurchase(GroupPurchaseInfo purchaseInfo);

        /**
         * 点击加入别人已开的团
         */
        void onClickAddPurchase(GroupPurchaseInfo purchaseInfo);
    }
}
