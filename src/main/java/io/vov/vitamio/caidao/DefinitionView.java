/*
 * Row of three definition options inflated from definition_layout. A click on
 * tv_definition_ultra_clear, tv_definition_high or tv_definition_standard maps to code 1, 2 or 3.
 * Clicking the option that is already current is ignored. Otherwise the listener is told the new
 * code and it is remembered. currentDefinition starts at 0, so the first click on any option
 * always reaches the listener.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefinitionView extends LinearLayout implements android.view.View.OnClickListener {
    /**
     * Last code passed to the listener, 0 until a click; it is not changed while no listener is
     * set.
     */
    private int currentDefinition;
    private OnDefinitionClickListener clickListener;

    public DefinitionView(Context context) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        this.initView(context);
    }

    public DefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getContext().getResources().getDisplayMetrics().density;
        this.initView(context);
    }

    public DefinitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getContext().getResources().getDisplayMetrics().density;
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.definition_layout, this, true);
        TextView ultraClearView = (TextView)this.findViewById(R.id.tv_definition_ultra_clear);
        TextView highView = (TextView)this.findViewById(R.id.tv_definition_high);
        TextView standardView = (TextView)this.findViewById(R.id.tv_definition_standard);
        ultraClearView.setOnClickListener(this);
        highView.setOnClickListener(this);
        standardView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int clickId = v.getId();
        // Without a listener the click is only tracked.
        if(this.clickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            if(clickId == R.id.tv_definition_ultra_clear) {
                // A repeat of the current code returns early. Each exit path still calls
                // trackViewOnClick exactly once.
                if(this.currentDefinition == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The listener runs before the code is stored, so if it throws, the current value
                // stays unchanged.
                this.clickListener.onDefClick(1);
                this.currentDefinition = 1;
            } else if(clickId == R.id.tv_definition_high) {
                if(this.currentDefinition == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                this.clickListener.onDefClick(2);
                this.currentDefinition = 2;
            } else if(clickId == R.id.tv_definition_standard) {
                if(this.currentDefinition == 3) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                this.clickListener.onDefClick(3);
                this.currentDefinition = 3;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setOnDefinitionClickListener(OnDefinitionClickListener l) {
        this.clickListener = l;
    }

    /**
     * Receives 1, 2 or 3 according to the option clicked.
     */
    public interface OnDefinitionClickListener {
        void onDefClick(int definition);
    }
}
