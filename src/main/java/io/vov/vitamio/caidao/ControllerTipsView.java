/*
 * Player tip overlay: a loading panel with buffering text, a seek-adjust panel showing position
 * over duration, a no-network panel with retry, a first-loading view and download tips. Every
 * constructor calls initView, which inflates the layout and looks up these views. Callers show and
 * hide each panel directly. isShowing covers only the loading and adjust panels, while the
 * no-network state is kept in its own flag. Clicks on the no-network panel are forwarded to the
 * registered listener.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.IVideoTipsBehavior;

public class ControllerTipsView extends RelativeLayout implements IVideoTipsBehavior, android.view.View.OnClickListener {
    private LinearLayout loadingView;
    private TextView progressText;
    private TextView downloadTips;
    private View adjustView;
    private ImageView adjustIcon;
    private TextView adjustText;
    private View noNetView;
    private IVideoTipsBehavior.OnNoNetClickListener ovetListener;
    private View firstLoadingView;
    private boolean noNetShowing;
    /**
     * Time of the last accepted setLoading call, used to throttle updates.
     */
    private long lastLoadingTime = 0L;

    public ControllerTipsView(Context context) {
        super(context);
        this.noNetShowing = false;
        this.initView(context);
    }

    public ControllerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.noNetShowing = false;
        this.initView(context);
    }

    public ControllerTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.noNetShowing = false;
        this.initView(context);
    }

    protected void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so lookups through rootView
        // and through this are equivalent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_media_controller_tips, this, true);
        this.loadingView = (LinearLayout)rootView.findViewById(R.id.llyt_loading);
        this.progressText = (TextView)rootView.findViewById(R.id.tv_progress);
        this.downloadTips = (TextView)rootView.findViewById(R.id.iv_download_tips);
        this.adjustView = rootView.findViewById(R.id.rlyt_adjust);
        this.adjustIcon = (ImageView)rootView.findViewById(R.id.iv_video_adjust);
        this.adjustText = (TextView)rootView.findViewById(R.id.tv_video_adjust);
        this.noNetView = this.findViewById(R.id.net_disconnect_view);
        this.firstLoadingView = this.findViewById(R.id.first_loading_layout_view);
        // The no-network panel is the only view that routes clicks to onClick.
        this.noNetView.setOnClickListener(this);
    }

    public void hideDownloadTips() {
        this.downloadTips.setVisibility(View.GONE);
    }

    public void hideFirstLoading() {
        this.firstLoadingView.setVisibility(View.GONE);
    }

    public void showAdjust() {
        this.adjustView.setVisibility(View.VISIBLE);
    }

    public void showFirstLoading() {
        this.firstLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        this.loadingView.setVisibility(View.GONE);
        // The text is cleared so stale speed text is not shown the next time the panel appears.
        this.progressText.setText("");
    }

    @Override
    public void hideNoNetView() {
        this.noNetView.setVisibility(View.GONE);
        this.noNetShowing = false;
    }

    @Override
    public boolean isNoNetViewShowing() {
        return this.noNetShowing;
    }

    @Override
    public boolean isShowing() {
        // The no-network and first-loading views do not count here.
        return this.loadingView.getVisibility() == View.VISIBLE || this.adjustView.getVisibility() == View.VISIBLE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retry is forwarded only for the no-network view and only when a listener is set; the
        // tracking call runs in every case.
        if(v.getId() == R.id.net_disconnect_view && this.ovetListener != null) {
            this.ovetListener.onRetryClick(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setLoading(int percent) {
        long now = System.currentTimeMillis();
        // Calls within 20 ms of the last accepted call are dropped. For example, calls at 0, 10
        // and 25 ms update at 0 and 25 only.
        if (now - this.lastLoadingTime < 20L) {
            return;
        }
        this.lastLoadingTime = now;
        this.progressText.setText("\u6b63\u5728\u7f13\u51b2... ");
    }

    @Override
    public void setNetSpeedLoading(String netSpeed) {
        this.progressText.setText(netSpeed);
    }

    @Override
    public void setOnNetDisconnectListener(IVideoTipsBehavior.OnNoNetClickListener ovetListener) {
        this.ovetListener = ovetListener;
    }

    @Override
    public void showLoadingView() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    public void setAdjustProgress(long progress, long duration) {
        // Resource 0 clears the icon, and the text reads "progress / duration" as formatted by
        // StringUtils.generateTime.
        this.adjustIcon.setImageResource(0);
        String timeText = StringUtils.generateTime(progress) + " / " + StringUtils.generateTime(duration);
        this.adjustText.setText(timeText);
    }

    public void hideAdjust() {
        this.adjustView.setVisibility(View.GONE);
        // Icon and text are cleared so the next showAdjust starts empty.
        this.adjustIcon.setImageDrawable(null);
        this.adjustText.setText("");
    }
}
