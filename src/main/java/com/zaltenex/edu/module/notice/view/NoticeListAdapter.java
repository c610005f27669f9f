/*
 * Renders the class-notice list, one numbered, collapsible text item per notice.
 * onBindItemViewHolder hands each notice to its holder, which resets the item to a four-line
 * collapsed state, sets the text, and registers itself as a pre-draw listener. On the next frame,
 * after layout, the holder checks whether the text was truncated and shows the expand/collapse
 * button only in that case. Tapping the text posts a ConfirmOpenUrlEvent for the notice's link,
 * and tapping the button toggles between the collapsed and fully expanded states.
 */
package com.zaltenex.edu.module.notice.view;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.ghost.utils.DateUtils;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.liveclass.Notice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class NoticeListAdapter extends BaseAdapter<Notice> {

    /**
     * Every item uses the same text-message layout, so viewType plays no part here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.lc_notice_item_text_msg, parent, false);
        return new NoticeItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Notice item) {
        // The cast holds because onCreateItemViewHolder only ever creates NoticeItemHolder.
        final NoticeItemHolder myHolder = (NoticeItemHolder) holder;
        myHolder.bindNotice(item, position);
    }

    /**
     * The holder is its own pre-draw listener, so it can inspect the text layout after measuring
     * and before drawing.
     */
    protected class NoticeItemHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {

        /**
         * The click listener reads this field at click time rather than capturing it, so a
         * recycled holder opens the link of the notice currently bound to it.
         */
        private Notice notice;
        private TextView contextView;
        private TextView timeView;
        private TextView moreView;

        public NoticeItemHolder(View itemView) {
            super(itemView);
            this.contextView = (TextView) itemView.findViewById(R.id.lc_context_view);
            this.timeView = (TextView) itemView.findViewById(R.id.lc_time_view);
            this.moreView = (TextView) itemView.findViewById(R.id.lc_more_view);
            contextView.setClickable(true);
            contextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An event is posted only when the notice has a non-empty link; the tracking
                    // call runs either way.
                    if (notice != null && !TextUtils.isEmpty(notice.link)) {
                        EventBus.getDefault().post(new ConfirmOpenUrlEvent(notice.link));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The max-lines value of 4 is the collapsed state; any other value counts as
                    // expanded, so this 4 and the one collapse() sets must stay equal.
                    if (contextView.getMaxLines() == 4) {
                        contextView.setMaxLines(Integer.MAX_VALUE);
                        contextView.setEllipsize(null);
                        moreView.setText("收起");
                    } else {
                        collapse();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void bindNotice(Notice notice, int position) {
            this.notice = notice;
            // 内容
            contextView.setTextColor(0xff3d4044);
            // Holders are recycled, so an item expanded for an earlier notice must be collapsed
            // again before it shows new text.
            collapse();
            // Prefixes the 1-based position, so position 0 with text "Welcome" shows "1.Welcome".
            String text = (position + 1) + "." + notice.text;
            SpannableStringBuilder leading = new SpannableStringBuilder(text);
            // Notices with a link are drawn in a different colour across the whole text, hinting
            // that they are clickable.
            if (!TextUtils.isEmpty(this.notice.link)) {
                leading.setSpan(
                        new ForegroundColorSpan(contextView.getResources().getColor(R.color.lc_text_color2)),
                        0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            contextView.setText(leading);
            // 时间
            timeView.setText(DateUtils.format(notice.time, "yyyy/MM/dd HH:mm"));
            // Whether the text is truncated is only known after layout, so the check is deferred
            // to onPreDraw.
            contextView.getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // The listener is removed first, so the check runs once per bind and not on every
            // later frame.
            contextView.getViewTreeObserver().removeOnPreDrawListener(this);
            Layout layout = contextView.getLayout();
            // With four max lines and end ellipsizing, only the last laid-out line can carry an
            // ellipsis; for a six-line notice that line reports a positive count and the button is
            // shown.
            int count = layout.getEllipsisCount(contextView.getLineCount() - 1);
            if (count > 0) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            Log.v("onPreDraw", contextView.getHeight() + "===");
            // Returning true lets the current frame draw with the button visibility just set.
            return true;
        }

        /**
         * Restores the collapsed state that the toggle in the constructor tests for via the
         * max-lines value.
         */
        private void collapse() {
            contextView.setMaxLines(4);
            contextView.setEllipsize(TextUtils.TruncateAt.END);
            moreView.setText("展开");
        }
    }
}
