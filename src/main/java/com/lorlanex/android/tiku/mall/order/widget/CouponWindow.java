/*
 * Bottom popup that lists the user's coupons in two tabs, usable and unusable, and lets the user
 * pick one usable coupon. setCoupons stores both lists, fills the adapter with the usable one and
 * writes each tab's count into its radio button label. Switching tabs swaps the adapter data and
 * its tab mode and turns selection on or off. show dims the host activity to half opacity and
 * makes the popup focusable; every way of dismissing it restores full opacity through the dismiss
 * listener. The context must be an Activity, because the dimming casts it to one.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velrono.data.server.entity.UserCouponBean;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.order.adapter.CouponAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponWindow extends PopupWindow {


    private Context context;
    private RadioButton usableRadio;
    private RadioButton unusableRadio;

    private CouponAdapter adapter;
    private OnCouponSelectListener selectListener;

    private List<UserCouponBean> availableCoupons;
    private List<UserCouponBean> unavailableCoupons;

    /**
     * True while the usable tab is active; only then does tapping a coupon report it and close the
     * popup.
     */
    private boolean selectable = true;

    public CouponWindow(Context context) {

        this.context = context;
        View couponView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_window, null);
        setContentView(couponView);
        // Full screen width and only as tall as its content, so the list sits along the bottom
        // edge.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        // A non-null background lets the popup react to outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.ShareMenuWindowAnimationStyle);

        // A touch outside the popup closes it and consumes the event, so the touch does not also
        // reach the screen underneath.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });

        // Runs on every dismissal, whether by outside touch, back key, content tap or selection,
        // so the host window is never left dimmed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // A tap on the content root that no child consumes, such as on empty space around the
        // list, closes the window.
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                setFocusable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Back closes only the popup and consumes the key, so the host activity does not also
        // handle it.
        couponView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        RecyclerView recyclerView = couponView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // In the usable tab a tap logs the event, hands the row's tagged coupon to the listener if
        // one is set, and closes the popup. In the unusable tab only the analytics click is
        // recorded.
        adapter = new CouponAdapter(this.context, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectable) {//选取一张

                    StatAgent.onEvent(CouponWindow.this.context, "OrderConfirm_clickAvailableCoupon");

                    UserCouponBean userCoupon = (UserCouponBean) v.getTag();
                    if (selectListener != null) {
                        selectListener.onCouponSelected(userCoupon);
                    }

                    dismiss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Starts in usable mode to match the list that setCoupons loads first.
        adapter.setTabMode(0);

        recyclerView.setAdapter(adapter);

        RadioGroup rgCoupon = couponView.findViewById(R.id.rg_coupon);
        // Each tab change sets the selection flag, tab mode and list together and then refreshes
        // the adapter, because setTabMode alone does not redraw rows.
        rgCoupon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_coupon_usable) {
                    selectable = true;
                    adapter.setTabMode(0);
                    adapter.setData(availableCoupons);
                } else {
                    selectable = false;
                    adapter.setTabMode(1);
                    adapter.setData(unavailableCoupons);
                }
                adapter.notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });

        usableRadio = (RadioButton) rgCoupon.findViewById(R.id.rb_coupon_usable);
        unusableRadio = (RadioButton) rgCoupon.findViewById(R.id.rb_coupon_unusable);

    }

    /**
     * Focusable is set before showing so the popup takes key events, which the back-key handler
     * needs.
     */
    public void show(View parent) {
        setFocusable(true);
        setWindowAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Dropping focus after dismissal means the next show starts from a known state.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }

    /**
     * Changes the opacity of the whole host activity window; 0.5 dims it behind the popup and 1
     * restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public void setOnCouponSelectListener(OnCouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Both lists are kept for later tab switches, and only the usable one is shown now. A null
     * list is counted as 0 in its tab label; for example three usable and zero unusable coupons
     * put 3 and 0 into the two format strings.
     */
    public void setCoupons(List<UserCouponBean> availableCoupons, List<UserCouponBean> unavailableCoupons) {

        this.availableCoupons = availableCoupons;
        this.unavailableCoupons = unavailableCoupons;

        adapter.setData(availableCoupons);

        usableRadio.setText(context.getString(R.string.available_coupon_number, this.availableCoupons == null ? 0 : this.availableCoupons.size()));
        unusableRadio.setText(context.getString(R.string.unavailable_coupon_number, this.unavailableCoupons == null ? 0 : this.unavailableCoupons.size()));
    }

    public interface OnCouponSelectListener {
        public void onCouponSelected(UserCouponBean userCoupon);
    }

}
