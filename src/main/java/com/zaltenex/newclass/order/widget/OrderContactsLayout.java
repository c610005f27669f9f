/*
 * Contact and address card on the order screen. setEditable switches between two states: one shows
 * name, phone, address and the modify link, the other shows the add-address prompt and tips. The
 * text setters fill the fields. getModify exposes the modify view so a caller can attach a click
 * handler.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;

public class OrderContactsLayout extends FrameLayout {
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private ImageView arrowIcon;
    private TextView modifyText;
    private TextView addAddressText;
    private TextView noAddressTipsText;

    public OrderContactsLayout(Context context) {
        this(context, null);
    }

    public OrderContactsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderContactsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OrderContactsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor inflates the same layout into this frame, so the child fields are set
     * whichever constructor ran.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_widget_order_contacts_layout, this);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        arrowIcon = findViewById(R.id.arrow);
        modifyText = findViewById(R.id.tv_modify);
        addAddressText = findViewById(R.id.tv_add_address);
        noAddressTipsText = findViewById(R.id.tv_no_address_tips);
    }

    public void hideArrow() {
        arrowIcon.setVisibility(GONE);
    }

    /**
     * This shows only the contact fields and hides the no-address tip; it does not touch the
     * modify or add views.
     */
    public void showContactInfo() {
        noAddressTipsText.setVisibility(GONE);
        nameText.setVisibility(VISIBLE);
        phoneText.setVisibility(VISIBLE);
        addressText.setVisibility(VISIBLE);
    }

    public void setEditable(boolean editable) {
        // In the true case the modify link replaces the add link. In the false case the contact
        // fields become INVISIBLE rather than GONE, so the card keeps its height behind the
        // prompt.
        if (editable) {
            modifyText.setVisibility(VISIBLE);
            addAddressText.setVisibility(GONE);
            showContactInfo();
        } else {
            modifyText.setVisibility(GONE);
            addAddressText.setVisibility(VISIBLE);
            noAddressTipsText.setVisibility(VISIBLE);
            nameText.setVisibility(INVISIBLE);
            phoneText.setVisibility(INVISIBLE);
            addressText.setVisibility(INVISIBLE);
        }
    }

    public void hideModify() {
        modifyText.setVisibility(GONE);
    }

    /**
     * The returned view is the same one whose visibility setEditable and hideModify control.
     */
    public TextView getModify() {
        return modifyText;
    }

    public void setAddress(String address) {
        // The opaque ARGB color is applied on every call before the text is set.
        addressText.setTextColor(0xff171920);
        addressText.setText(address);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setPhone(String phone) {
        phoneText.setText(phone);
    }
}
