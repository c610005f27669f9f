/*
 * Bottom dialog that lets the user pick one of nine feedback types from a radio group. The
 * one-argument constructor sets theme, layout, window size, views, a width of 56% of the screen
 * and the listeners. Picking a button stores the matching FeedbackTypeItem and dismisses the
 * dialog. The dismiss listener then hands the stored item to the registered IFeedbackTypeListener,
 * and cancel dismisses without changing the selection.
 */
package com.zaltenex.edu.module.feedback.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.feedback.model.FeedbackTypeItem;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FeedbackTypeDialog extends DialogExt {

    /**
     * Callback for the chosen type, called from the dismiss listener only when an item has been
     * selected.
     */
    interface IFeedbackTypeListener {

        void onTypeSelected(FeedbackTypeItem item);

    }

    private RadioGroup typeGroup;
    private View cancelButton;

    private IFeedbackTypeListener listener;

    /**
     * Last radio button id reported by the group; it starts at 0.
     */
    private int checkedId;

    private FeedbackTypeItem selectedItem;
    private Context context;

    public FeedbackTypeDialog(@NonNull Context context) {
        // The theme constructor only calls the superclass, so the context, layout, views and
        // listeners are all set up here; the two-argument constructor on its own leaves the dialog
        // without layout or listeners.
        this(context, R.style.lc_common_dialog);
        this.context = context;
        setContentView(R.layout.lc_dialog_feedback_type);
        initViews();

        float ratio = 0.56f;
        // The width is 56% of the screen width, so 1080px gives 604.8, cut to 604; a result that
        // is not positive keeps the width set in initViews.
        float k = ratio * DisplayUtils.getScreenWidth(this.context);
        if (k > 0) {
            setWidth((int) k);
        }

        //必须在initViews() 之后执行，防止 typeGroup 空的
        if (checkedId > 0) {
            typeGroup.check(checkedId);
        }

        // Listeners are attached last, once typeGroup and cancelButton have been found, because
        // initListener uses both.
        initListener();
    }

    private void initViews() {
        Window window = getWindow();

        //这样写永远是全屏的宽度，就算在横屏也是一样
        //底部弹出并填充满全屏
        if (window != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height comes from the context field, which the constructor assigns before
            // calling initViews.
            int height = DisplayUtils.getScreenHeight(context); //全屏,以屏幕高度为准。

            window.setLayout(width, height);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        typeGroup = findViewById(R.id.lc_dialog_type_radiogroup);

        cancelButton = findViewById(R.id.lc_dialog_type_btn_cancel);
    }

    public FeedbackTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(IFeedbackTypeListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The parameter shadows the field, so the outer field is set through
                // FeedbackTypeDialog.this.
                FeedbackTypeDialog.this.checkedId = checkedId; //监听来更新 checkedId

                // Each of the nine buttons maps to its own string resource; an id that matches
                // none keeps the previous selection.
                if (checkedId == R.id.lc_dialog_type_rb_desc1) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_1));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc2) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_2));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc3) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_3));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc4) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_4));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc5) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_5));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc6) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_6));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc7) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_7));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc8) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_8));
                } else if (checkedId == R.id.lc_dialog_type_rb_desc9) {
                    selectedItem = new FeedbackTypeItem(context.getResources().getString(R.string.lc_feedback_type_9));
                }
                // Dismissing is what delivers the choice, because the dismiss listener passes
                // selectedItem on.
                FeedbackTypeDialog.this.dismiss();
                // Reports the checked change to the analytics helper after dismissing.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel leaves selectedItem as it is, so the dismiss listener reports only a
                // choice that was already made.
                FeedbackTypeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Both must be set; with no selection or no listener nothing is reported.
                if (selectedItem != null && listener != null) {
                    listener.onTypeSelected(selectedItem);
                }
            }
        });
    }
}
