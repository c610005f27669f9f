package com.lorlanex.android.tiku.redirect;

import android.content.Context;

/**
 * 跳转处理器
 */
public interface IRedirect {
    
    /**
     * 实现页面跳转
     * @return 是否已处理该跳转
     */
    boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                     String mShareId);
}
