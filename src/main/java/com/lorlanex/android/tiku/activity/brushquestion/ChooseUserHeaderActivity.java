package com.lorlanex.android.tiku.activity.brushquestion;

import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.TitledInfoActivity;
import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * The user's header (avatar and name), which the mine tab's user row opens: whose it is.
 */
public class ChooseUserHeaderActivity extends TitledInfoActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseUserHeaderActivity.class));
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.choose_user_header);
    }

    @Override
    protected CharSequence getContentText() {
        return UserHelper.isLogined(this) ? UserHelper.getNickname() : getString(R.string.not_logged_in);
    }
}
