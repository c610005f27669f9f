/*
 * A centered dialog for entering a coupon exchange code. Typing enables the exchange button only
 * while the field holds any text, and a click hands the raw text, untrimmed, to the registered
 * listener; the close icon dismisses the dialog. The window background is made transparent so only
 * the layout's own content is drawn.
 */
package com.zaltenex.newclass.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.order.R;

public class ExchangeCouponCodeDialog extends Dialog {
    private EditText inputView;
    private TextView exchangeView;
    private EventListener listener;

    public ExchangeCouponCodeDialog(@NonNull Context context) {
        // Uses the common_dialog theme by default.
        this(context, R.style.common_dialog);
    }

    public ExchangeCouponCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.order_coupon_exchange_code_dialog);
        inputView = findViewById(R.id.text_input);
        exchangeView = findViewById(R.id.text_exchange);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, including only spaces, enables the button.
                if (!TextUtils.isEmpty(s.toString())) {
                    exchangeView.setEnabled(true);
                } else {
                    exchangeView.setEnabled(false);
                }
            }
        });
        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a click does nothing.
                if (listener != null) {
                    listener.onExchangeCodeClick(inputView.getEditableText().toString());
                }
            }
        });

        findViewById(R.id.icon_close).setOnClickListener(v -> dismiss());
        // A color value of 0 is fully transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void showCentered() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity is set on the window attributes before show so the dialog opens centered.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        show();
    }

    public interface EventListener {
        void onExchangeCodeClick(String exchangeCode);
    }
}
