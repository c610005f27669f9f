package com.lorlanex.android.tiku.redirect.course;

import android.content.Context;

import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.ui.mycourse.MyCourseActivity;

/**
 * 我的课程页
 */
public class MyCourse implements IRedirect {

    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        // Any URL that starts with this prefix opens the course list, and no parameters are read.
        boolean ret = mUrl.startsWith("app://my_course");
        if (ret) {
            MyCourseActivity.start(context);
        }
        return ret;
    }
}
