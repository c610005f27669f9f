/*
 * Shows the assist dialog: a title, a subtitle, an optional round QR image and an opt-out
 * checkbox. It sits as a sheet along the bottom in portrait and as a panel docked bottom-right in
 * landscape. The checkbox writes the per-lesson show preference back through the presenter as soon
 * as it changes. The submit button closes the dialog and posts an OpenAssistMiniprogramEvent
 * carrying the same data. Each dismiss call, whether from the close button, submit or release,
 * posts a type 1 ShowAssistEvent while the box is checked.
 */
package com.zaltenex.edu.module.assist.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.activity.message.OpenAssistMiniprogramEvent;
import com.zaltenex.edu.module.assist.AssistData;
import com.zaltenex.edu.module.assist.message.ShowAssistEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class AssistView extends FineDialog {
    private View rootView;
    private AssistData data;
    private AssistPresenter presenter;
    private CheckBox radioButton;

    /**
     * data must be non-null, since its fields are read below without checks.
     */
    public AssistView(final Context context, GroupManager groupManager, AssistData data, AssistPresenter presenter) {
        super(context);
        initWindow();
        initWindowStyle();
        applyWindowFlags();
        this.presenter = presenter;
        this.data = data;
        setGroupManager(groupManager);
        setGroupPriority(10000);
        setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                // Portrait gives a full-width, undimmed sheet of the remaining height at the
                // bottom; landscape gives a dimmed panel 375dp wide and of landscape height at the
                // bottom right.
                if (orientation == ScreenOrientation.Portrait) {
                    dialog.setFullscreen(true);
                    dialog.setDimEnabled(false);
                    dialog.setCancelOnTouchOutside(true);
                    dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                    dialog.setSize(ViewLayout.landscapeHeight
                            , ViewLayout.portraitRemainingHeight);
                } else {
                    dialog.setFullscreen(true);
                    dialog.setDimEnabled(true);
                    dialog.setCancelOnTouchOutside(true);
                    dialog.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    dialog.setSize(DisplayUtils.dpToPx(context, 375.0F)
                            , ViewLayout.landscapeHeight);
                }
                // rootView is assigned only after setContentView further down, so a callback
                // before that point resizes only the window.
                if (rootView != null) {
                    // The cast requires rootView's parent in the layout to be a RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    if (orientation == ScreenOrientation.Portrait) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewLayout.portraitRemainingHeight;
                    } else {
                        params.width = DisplayUtils.dpToPx(context, 375.0F);
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    rootView.setLayoutParams(params);
                }
            }
        });
        setContentView(R.layout.lc_dialog_assist);
        findViewById(R.id.lc_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.rootView = findViewById(R.id.rootView);

        // The image is loaded only for a non-empty URL; otherwise lc_icon_iv keeps what the layout
        // gives it.
        if (!StringUtils.isEmpty(data.getWebchatQrcodeUrl())) {
            ImageView imageView = (ImageView) findViewById(R.id.lc_icon_iv);
            ImageLoader.ImageLoaderOption option = new ImageLoader.ImageLoaderOption();
            option.placeholderResId = R.drawable.lc_photo_loading_place_holder;
            option.errorResId = R.drawable.lc_photo_loading_error;
            option.circle = true;
            ImageLoader.getInstance().loadImage(getContext(), data.getWebchatQrcodeUrl(), imageView, option);
        }
        TextView titleTv = (TextView) findViewById(R.id.lc_title_tv);
        TextView subTitleTv = (TextView) findViewById(R.id.lc_subtitle_tv);
        titleTv.setText(data.getTitle());
        subTitleTv.setText(data.getSaleIconDescription());
        radioButton = (CheckBox) findViewById(R.id.lc_radio_btn);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means don't show again, so the stored flag is the inverse; unchecking
                // the box restores showing.
                AssistView.this.presenter.setShowAssist(!isChecked);
            }
        });

        findViewById(R.id.lc_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the type 1 event when the box is checked.
                AssistView.this.dismiss();
                EventBus.getDefault().post(new OpenAssistMiniprogramEvent(AssistView.this.data));
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Because release goes through dismiss, a checked box still posts the type 1 event before
        // presenter is cleared.
        dismiss();
        presenter = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check runs after the window is closed and on every call, so repeated dismiss calls
        // each post the event while the box is checked.
        if (radioButton.isChecked()) {
            EventBus.getDefault().post(new ShowAssistEvent(1));
        }
    }
}
