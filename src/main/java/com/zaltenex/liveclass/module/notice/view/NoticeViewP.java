/*
 * Shows the first notice of the list it is given in a top-centered GroupDialog, and dismisses that
 * dialog when the list is null or empty. The dialog is created lazily, kept across dismissals and
 * rebound to whichever notice comes first each time. Its confirm button posts IgnoreNoticeEvent
 * for the bound notice. Tapping the text posts ConfirmOpenUrlEvent only when the notice has a
 * link, and such text is underlined to show that it can be tapped. Notices behind the first are
 * not shown until a later list puts them first. detachPresenter dismisses the dialog, removes it
 * from its GroupManager and drops it, so a later show builds a fresh one registered again with the
 * group.
 */
package com.zaltenex.liveclass.module.notice.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.liveclass.module.notice.message.IgnoreNoticeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NoticeViewP implements NoticeContractP.View {

    private Context context;
    private NoticeContractP.Presenter presenter;
    private GroupManager groupManager;

    private NoticeDialog dialog;

    public NoticeViewP(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Attaching makes the presenter call showNotices right away with the component's current list.
     */
    public void attachPresenter(NoticeContractP.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();

        if (dialog != null) {
            dialog.dismiss();
            // Dismissing alone keeps the dialog registered with the GroupManager; removing it from
            // the group and clearing the field makes the next showNotice build and register a new
            // one.
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showNotices(List<Notice> notices) {
        // Null or empty lists only dismiss; the dialog object is kept so the next notice reuses
        // it.
        if (notices == null || notices.size() <= 0) {
            dismissDialog();
        } else {
            // Only the head of the list is displayed; for example, a list of three notices shows
            // only the first.
            showNotice(notices.get(0));
        }
    }

    private void showNotice(Notice notice) {
        if (dialog == null) {
            dialog = new NoticeDialog(context, groupManager);
        }
        // Showing before binding is harmless, because bindNotice only updates the text and the
        // notice field that the click listeners read.
        dialog.show();
        dialog.bindNotice(notice);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A GroupDialog whose click listeners read the notice field at tap time, so they always act on
     * the notice bound last.
     */
    private class NoticeDialog extends GroupDialog {

        private Notice notice;
        private TextView contentText;

        public NoticeDialog(Context context, GroupManager groupManager) {
            super(context);

            setDimEnabled(false);
            setOutsideCancelable(false);
            setBackCancelable(false);
            setWidthWrapContent();
            setHeightWrapContent();
            setGroupManager(groupManager);

            // Priority 100 is lower than the 800 used for the mic countdown dialog.
            setGroupPriority(100);
            setContentView(R.layout.lc_popup_notice);
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            setOffsetY(ViewLayout.sideSlotY);

            View confirm = findViewById(R.id.lc_popup_notice_confirm);
            confirm.setClickable(true);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Posts the notice as bound at tap time; a tap before any bindNotice would
                    // send null.
                    RxBus.getDefault().post(new IgnoreNoticeEvent(notice));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            contentText = (TextView) findViewById(R.id.lc_popup_notice_content);
            contentText.setClickable(true);
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Without a link the tap does nothing beyond the click-tracking call.
                    if (!TextUtils.isEmpty(notice.link)) {
                        RxBus.getDefault().post(new ConfirmOpenUrlEvent(notice.link));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        public void bindNotice(Notice notice) {
            this.notice = notice;
            // With a link the text is wrapped in <u> tags and parsed as HTML, so "Hi" becomes an
            // underlined "Hi" and any markup inside the text is interpreted too; without a link
            // the text is set as plain characters.
            if (!TextUtils.isEmpty(notice.link)) {
                contentText.setText(Html.fromHtml("<u>" + notice.text + "</u>"));
            } else {
                contentText.setText(notice.text);
            }
        }
    }

}
