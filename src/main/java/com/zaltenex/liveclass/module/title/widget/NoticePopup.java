/*
 * Shows a list of notices in a full-screen popup, one notice per ViewPager page, with a page
 * indicator and a close button. showNotices swaps in a new list and stays on the notice that was
 * showing before, matched by id. The adapter rebuilds every page whenever the data changes.
 * Notices with a link are underlined, and tapping one posts a ConfirmOpenUrlEvent on RxBus rather
 * than opening the link itself.
 */
package com.zaltenex.liveclass.module.title.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice Popup
 *
 */

public class NoticePopup extends PopupWindow {
    private NoticePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ViewPagerIndicator pageIndicator;

    public NoticePopup(Context context) {
        // MATCH_PARENT in both dimensions makes the popup cover the whole window.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        View contentView = LayoutInflater.from(context).inflate(R.layout.lc_popup_notice_l, null, false);
        setContentView(contentView);

        // The close button dismisses the popup; the click is also reported to the analytics
        // helper.
        View closeButton = contentView.findViewById(R.id.lc_notice_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pagerAdapter = new NoticePagerAdapter(context);

        viewPager = (ViewPager) contentView.findViewById(R.id.lc_notice_viewpager);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (ViewPagerIndicator) contentView.findViewById(R.id.lc_notice_indicator);
        pageIndicator.setViewPager(viewPager);
    }

    public void showNotices(List<Notice> notices) {
        // The current id must be read before setNotices replaces the list. For example, old list
        // [A(7), B(9)] on page 1 gives id 9, and a new list [C(3), B(9)] keeps page 1. If the id
        // is not in the new list, the pager moves to page 0.
        int position = findPosition(getCurrentNoticeId(), notices);

        pagerAdapter.setNotices(notices);
        // With a single notice the indicator gets a count of 0, so no dots are drawn.
        if (notices.size() == 1) {
            pageIndicator.setCount(0);
        } else {
            pageIndicator.setCount(notices.size());
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Returns the index of the first notice with a matching id, or 0 when none matches or the list
     * is empty.
     */
    private int findPosition(long currentNoticeId, List<Notice> notices) {
        for (int i = 0; i < notices.size(); i++) {
            Notice n = notices.get(i);
            if (n.id == currentNoticeId) {
                return i;
            }
        }
        return 0;
    }

    private long getCurrentNoticeId() {
        int position = viewPager.getCurrentItem();
        List<Notice> notices = pagerAdapter.getNotices();

        // The range check covers the first call, when the adapter still holds its initial empty
        // list. It yields 0 in that case, which matches only a notice whose id is 0.
        return position >= 0 && position < notices.size() ? notices.get(position).id : 0;
    }

    public static class NoticePagerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Starts as an empty list so getCount and getNotices work before the first setNotices.
         */
        private List<Notice> notices;
        private Context context;

        public NoticePagerAdapter(Context context) {
            this.notices = new ArrayList<>();
            this.context = context;
        }

        public void setNotices(List<Notice> notices) {
            // Keeps the caller's list reference, so later changes to that list show through
            // getCount and onClick.
            this.notices = notices;
            notifyDataSetChanged();
        }

        public List<Notice> getNotices() {
            return notices;
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View contentView = inflater.inflate(R.layout.lc_item_notice, null, false);

            TextView textView = (TextView) contentView.findViewById(R.id.lc_item_notice_text);
            // The page index is stored on the text view so onClick can find its notice.
            textView.setTag(position);
            textView.setOnClickListener(this);

            Notice notice = notices.get(position);
            // Notices with a link are underlined by wrapping their text in <u> and parsing it as
            // HTML.
            if (!TextUtils.isEmpty(notice.link)) {
                textView.setClickable(true);
                textView.setText(Html.fromHtml("<u>" + notice.text + "</u>"));
            } else {
                // This runs after setOnClickListener, which makes a view clickable, so a notice
                // without a link stays non-clickable.
                textView.setClickable(false);
                textView.setText(notice.text);
            }

            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return contentView;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int position = (int) v.getTag();
            Notice notice = notices.get(position);
            // The link is checked again here, so a tap on a notice without a link posts nothing.
            if (!TextUtils.isEmpty(notice.link)) {
                RxBus.getDefault().post(new ConfirmOpenUrlEvent(notice.link));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page after
            // notifyDataSetChanged, so new notice texts appear even at unchanged indexes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
