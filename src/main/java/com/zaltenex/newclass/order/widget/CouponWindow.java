/*
 * Bottom popup that lists coupons under two tabs, usable and unusable. Both tabs share one
 * RecyclerView, and switching tabs swaps its adapter. show() dims the host Activity window to half
 * alpha, and the dismiss listener restores it, however the popup closes. Confirm passes the coupon
 * selected in the usable adapter to the registered listener and then closes the popup.
 */
package com.zaltenex.newclass.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.coupon.CouponAdapter;
import com.zaltenex.newclass.order.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponWindow extends PopupWindow {
    /**
     * This context must be an Activity, because setWindowAlpha casts it to reach the window.
     */
    private Context context;

    private CouponAdapter usableAdapter;
    private CouponAdapter unusableAdapter;
    private RadioButton usableRadio;
    private RadioButton unusableRadio;

    private OnCouponSelectListener selectListener;

    public CouponWindow(Context context) {
        this.context = context;
        View contentView =
                LayoutInflater.from(context).inflate(R.layout.order_window_coupon_window, null);
        setContentView(contentView);
        // The popup fills the screen width and wraps its content height.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A non-null background lets the PopupWindow receive outside touches, so the interceptor
        // below can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.ORDER_ShareMenuWindowAnimationStyle);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and consumes the event; other touches go on to
                // normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    CouponWindow.this.dismiss();
                    return true;
                }

                return false;
            }
        });
        // Restoring alpha here covers every close path: outside touch, back key, content tap and
        // confirm.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // A tap on the content area that no child consumes closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CouponWindow.this.dismiss();
                CouponWindow.this.setFocusable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The back key only reaches this listener while the popup is focusable, which show()
        // ensures.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CouponWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        usableAdapter = new CouponAdapter(this.context, null, null);
        usableAdapter.setSelectMode(0);
        // The usable list is attached first. The unusable adapter is only attached when its tab is
        // checked.
        recyclerView.setAdapter(usableAdapter);
        unusableAdapter = new CouponAdapter(this.context, null, null);
        unusableAdapter.setSelectMode(1);

        RadioGroup radioGroup = contentView.findViewById(R.id.rg_coupon);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the usable tab shows the unusable list.
                if (checkedId == R.id.rb_coupon_usable) {
                    recyclerView.setAdapter(usableAdapter);
                } else {
                    recyclerView.setAdapter(unusableAdapter);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        usableRadio = (RadioButton)radioGroup.findViewById(R.id.rb_coupon_usable);
        unusableRadio = (RadioButton)radioGroup.findViewById(R.id.rb_coupon_unusable);

        View btnConfirm = contentView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The coupon always comes from the usable adapter, whichever tab is showing.
                // setOnCouponSelectListener must be called before the user can confirm, because
                // the listener is called without a null check.
                UserCouponBean couponBean = usableAdapter.getSelectedCoupon();
                selectListener.onCouponSelected(couponBean);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        // Focus is dropped on every dismiss, so show() must set it again before each display.
        super.dismiss();
        setFocusable(false);
    }

    public void show(View anchorView) {
        // Focus is set before showing so the back key reaches the content view's key listener.
        setFocusable(true);

        setWindowAlpha(0.5f);

        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's window.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The attributes are read, changed and written back, because changing the returned object
     * alone does not update the window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(attributes);
    }

    public void setOnCouponSelectListener(OnCouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCoupons(final List<UserCouponBean> availableCoupons, final List<UserCouponBean> unavailableCoupons) {
        usableAdapter.setData(availableCoupons);
        unusableAdapter.setData(unavailableCoupons);
        // A null list counts as 0 in the tab labels; the adapters receive the lists unchanged.
        usableRadio.setText(context.getString(R.string.order_available_coupon_number, availableCoupons == null ? 0 : availableCoupons.size()));
        unusableRadio.setText(context.getString(R.string.order_unavailable_coupon_number, unavailableCoupons == null ? 0 : unavailableCoupons.size()));
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(UserCouponBean couponBean);
    }
}
