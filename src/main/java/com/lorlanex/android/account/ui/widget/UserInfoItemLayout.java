/*
 * Builds a settings row that inflates its own layout into itself and shows a title on the left
 * with either a text value or an avatar on the right. XML attributes set the title, the hint shown
 * while the value is empty, and which of avatar or text the constructor makes visible. Callers
 * fill the row with setRightText or loadAvatar and read the value back with getRightText.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.util.UserStore;

public class UserInfoItemLayout extends ConstraintLayout {

    private TextView titleView;
    private TextView rightTextView;

    private ImageView avatarView;

    public UserInfoItemLayout(Context context) {
        this(context, null);
    }

    public UserInfoItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the inflated children sit inside this view and the findViewById
        // calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.account_widget_user_info_item, this, true);

        titleView = findViewById(R.id.tv_left);
        rightTextView = findViewById(R.id.tv_info);
        avatarView = findViewById(R.id.iv_avatar);

        // has_avatar defaults to false, so a row shows the text value unless the attribute says
        // otherwise.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserInfoItemLayout);
        String title = ta.getString(R.styleable.UserInfoItemLayout_left_text);
        String hintText = ta.getString(R.styleable.UserInfoItemLayout_hint_text);
        boolean hasAvatar = ta.getBoolean(R.styleable.UserInfoItemLayout_has_avatar, false);

        // A missing or empty hint_text falls back to a fixed prompt.
        if (TextUtils.isEmpty(hintText)) {
            rightTextView.setHint("请选择");
        } else {
            rightTextView.setHint(hintText);
        }

        titleView.setText(title);

        if (hasAvatar) {
            avatarView.setVisibility(VISIBLE);
            rightTextView.setVisibility(GONE);
        } else {
            avatarView.setVisibility(GONE);
            rightTextView.setVisibility(VISIBLE);
        }
    }

    public void loadAvatar() {
        // Loads the face value of the user held by UserStore, showing the default avatar while
        // loading and on failure, center-cropped to the view.
        DrawableRequestBuilder<String> builder = Glide.with(getContext())
                .load(UserStore.getInstance().getUser().getFace());
        builder.placeholder(R.mipmap.default_ic_avatar);
        builder.error(R.mipmap.default_ic_avatar);
        builder.centerCrop();
        builder.into(avatarView);
    }

    public void setRightText(String text) {
        // Null and empty input both clear the value, letting the hint show again.
        if (TextUtils.isEmpty(text)) {
            rightTextView.setText("");
        } else {
            rightTextView.setText(text);
        }
    }

    /**
     * Never returns null; an empty string means no value.
     */
    public String getRightText() {
        if (rightTextView != null && rightTextView.getText() != null) {
            return rightTextView.getText().toString();
        } else {
            return "";
        }

    }
}
