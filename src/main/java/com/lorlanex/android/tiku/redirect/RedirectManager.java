/*
 * Routes an app link to the first handler in a fixed, ordered list that accepts it. The
 * constructor fills the list once. redirect asks each handler in turn and stops at the first that
 * reports it handled the link, so list order decides which page opens when two handlers accept the
 * same link. Handlers built on the platform's SimpleRedirect are wrapped to fit IRedirect and see
 * only the URL.
 */
package com.lorlanex.android.tiku.redirect;

import android.content.Context;

import com.lorlanex.android.account.redirect.ModifyPasswordRedirect;
import com.lorlanex.android.account.redirect.ModifyPhoneRedirect;
import com.lorlanex.android.distribution.redirect.DistributionHomeRedirect;
import com.lorlanex.android.platform.redirect.SimpleRedirect;
import com.lorlanex.android.tiku.redirect.addchat.AddWechatRecommend;
import com.lorlanex.android.tiku.redirect.coupon.Coupon;
import com.lorlanex.android.tiku.redirect.course.MyCourse;
import com.lorlanex.android.tiku.redirect.live.CategoryLiveList;
import com.lorlanex.android.tiku.redirect.live.GoodsLiveDetail;
import com.lorlanex.android.tiku.redirect.mall.CategoryChannel;
import com.lorlanex.android.tiku.redirect.material.MaterialGroupon;
import com.lorlanex.android.tiku.redirect.material.MyMaterial;
import com.lorlanex.android.tiku.redirect.order.OrderDetail;
import com.lorlanex.android.video.VideoListRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护所有跳转实现类的管理器
 */
public class RedirectManager implements IRedirect {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares one handler list.
     */
    private static final RedirectManager instance = new RedirectManager();

    private final List<IRedirect> handlers = new ArrayList<>();

    /**
     * Order here is match priority. MaterialGroupon runs first and calls startsWith on the URL, so
     * a null URL throws NullPointerException.
     */
    private RedirectManager() {
        handlers.add(new MaterialGroupon());
        handlers.add(new MyMaterial());
        handlers.add(new MyCourse());
        handlers.add(new OrderDetail());
        handlers.add(new Coupon());
        handlers.add(new GoodsLiveDetail());
        handlers.add(new CategoryLiveList());
        handlers.add(new AddWechatRecommend());
        handlers.add(new CategoryChannel());
        handlers.add(simple(new ClockIn()));
        handlers.add(simple(new MonthExam()));
        handlers.add(simple(new ModifyPhoneRedirect()));
        handlers.add(simple(new ModifyPasswordRedirect()));
        handlers.add(simple(new VideoListRedirect()));
        handlers.add(simple(new DistributionHomeRedirect()));
    }

    /** A handler of the platform's form, which opens a page from the URL alone. */
    private static IRedirect simple(SimpleRedirect redirect) {
        // Drops the source, resource and share arguments; the wrapped handler's own answer from
        // handleUrl becomes the result.
        return (context, url, dispatchFrom, resType, resId, shareId) -> redirect.handleUrl(context, url);
    }

    public static RedirectManager getInstance() {
        return instance;
    }

    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId, String mShareId) {
        for(IRedirect r : handlers) {
            if (r.redirect(context, mUrl, mDispatchFrom, mResType, mResId, mShareId)) {
                return true;
            }
        }
        // Reached only when every handler declined, so the link opens nothing.
        return false;
    }
}
