/*
 * The constructor lays out the group name and a button in code; the button opens the goods detail
 * page for the group's id, then dismisses the dialog. show calls Dialog.show first, then stores a
 * true flag in shared preferences under a key made from the current exam id, so each exam has its
 * own flag.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

/**
 * The home's trial course offer: the name of the exam's first goods group, and a button that opens
 * that group's goods detail. Once shown it is marked shown for the current exam, which the home's
 * check reads.
 */
public class TrialCourseDialog extends Dialog {

    public TrialCourseDialog(Context context, GoodsGroupListBean groupListBean) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20dp in pixels, cut to int, used on all four sides.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(context);
        name.setText(groupListBean.name);
        name.setTextSize(16);
        content.addView(name);
        Button listen = new Button(context);
        listen.setText("免费试听");
        listen.setOnClickListener(v -> {
            GoodsDetailActivity.startUpgradeActivity(v.getContext(), groupListBean.id, 0, 0, 0);
            dismiss();
        });
        content.addView(listen);
        setContentView(content);
    }

    @Override
    public void show() {
        super.show();
        String examId = EduPrefStore.getInstance().getExamId(getContext());
        // Exam id 12 gives the key TRIAL_COURSE_DIALOG_SHOW_12; the flag is written on every show,
        // even when it is already set.
        SpUtils.putValue(getContext(), "TRIAL_COURSE_DIALOG_SHOW_" + examId, true);
    }
}
