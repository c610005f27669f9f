package com.lorlanex.android.tiku.redirect.mall;

import android.content.Context;
import android.net.Uri;

import com.zaltenex.newclass.mall.examchannel.ExamChannelActivity;
import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.utils.URLUtils;

/**
 * 考试频道页面
 */
public class CategoryChannel implements IRedirect {
    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        boolean ret = mUrl.startsWith("app://redirect/category");
        if (ret) {
            Uri uri = Uri.parse(mUrl);
            int categoryId = URLUtils.getIntQueryParameter(uri, "id");
            int jumpExam = URLUtils.getIntQueryParameter(uri, "jumpExam");

            // Only jumpExam=1 gives true; 0, 2 or any other value gives false. mResId is not
            // forwarded.
            ExamChannelActivity.start(context, categoryId, mDispatchFrom, mResType, null, mShareId, jumpExam == 1 ? true : false);
        }
        return ret;
    }
}
