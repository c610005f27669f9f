/*
 * Adds logging to the paged-data fragment's error display: the base class shows the error first,
 * then it is logged with its throwable.
 */
package com.zaltenex.newclass.mall.base;

import com.lorlanex.android.platform.mvp.page.BasePageDataFragment;
import com.yy.android.educommon.log.YLog;

public abstract class MallPageDataFragment<T> extends BasePageDataFragment<T> {

    @Override
    public void showError(boolean finalIsFirstPage, Throwable error) {
        super.showError(finalIsFirstPage, error);
        YLog.error(this,"  onError ", error);
    }
}
