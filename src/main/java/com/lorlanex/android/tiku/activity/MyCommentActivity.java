package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * The user's comments, which the mine tab's comment row opens: whose they are.
 */
public class MyCommentActivity extends TitledInfoActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.my_comment);
    }

    @Override
    protected CharSequence getContentText() {
        return UserHelper.isLogined(this) ? UserHelper.getNickname() : getString(R.string.not_logged_in);
    }
}
