/*
 * Shows a price as a unit text beside a number text, both taken from price_view_layout, with a
 * color and two text sizes read from XML attributes. The constructor reads the attributes, then
 * initView builds the children and applies those values. setPrice shows the unit with the number,
 * while showFree hides the unit.
 */
package com.lorsato.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsato.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * 价格展示控件，由单位和数值两部分组成
 */
public class PriceView extends RelativeLayout {
    private TextView unitView;
    private TextView numberView;

    private int color = 0;
    /**
     * These fallback sizes are in pixels and are used when the attribute is absent, since
     * getDimensionPixelSize returns its default unchanged.
     */
    private int numberSize = 13;
    private int unitSize = 13;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.priceViewStyle);
        color = attributes.getColor(R.styleable.priceViewStyle_priceViewColor, getResources().getColor(R.color.price_view_text_color));
        unitSize = attributes.getDimensionPixelSize(R.styleable.priceViewStyle_priceViewUnitSize, unitSize);
        numberSize = attributes.getDimensionPixelSize(R.styleable.priceViewStyle_priceViewNumberSize, numberSize);
        // The TypedArray must be recycled, and every value has already been copied out by this
        // point.
        attributes.recycle();
        initView();
    }

    public void initView(){
        // Inflated with a null root, so layout_ attributes on the layout's root are ignored and
        // addView gives it this layout's default params.
        View priceLayout = LayoutInflater.from(getContext()).inflate(R.layout.price_view_layout, null);
        unitView = priceLayout.findViewById(R.id.price_unit);
        numberView = priceLayout.findViewById(R.id.price_number);
        setPriceColor(color);
        // Sizes are held in pixels and converted back to sp because TextView.setTextSize(float)
        // reads its value as sp.
        unitView.setTextSize(DisplayUtils.px2sp(getContext(), unitSize));
        numberView.setTextSize(DisplayUtils.px2sp(getContext(), numberSize));
        addView(priceLayout);
    }

    public void setPriceColor(int color){
        unitView.setTextColor(color);
        numberView.setTextColor(color);
    }

    public void setPrice(String price){
        // Showing the unit again undoes showFree, so one view can switch between free and priced.
        unitView.setVisibility(VISIBLE);
        numberView.setText(price);
    }

    public void setPrice(CharSequence price){
        unitView.setVisibility(VISIBLE);
        numberView.setText(price);
    }

    /**
     * A free course: the word instead of a price, without the unit.
     */
    public void showFree(){
        unitView.setVisibility(GONE);
        numberView.setText("免费");
    }

    public void setPrice(int price){
        unitView.setVisibility(VISIBLE);
        numberView.setText(String.valueOf(price));
    }
}
