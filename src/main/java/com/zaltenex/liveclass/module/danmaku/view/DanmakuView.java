/*
 * Fragment that hosts the library's danmaku widget and implements the view side of the contract.
 * onCreateView inflates the layout, configures a DanmakuContext and an empty parser, and prepares
 * the widget. Only then does it attach itself to the presenter, so calls from the presenter find
 * an initialised widget. Playback starts from the prepared callback, follows onPause and onResume,
 * and ends with release in onDestroyView. Entries are built one at a time in showDanmaku rather
 * than parsed from a source.
 */
package com.zaltenex.liveclass.module.danmaku.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends Fragment implements DanmakuContract.View {
    private DanmakuContract.Presenter presenter;

    private master.flame.danmaku.ui.widget.DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser parser;
    private BaseCacheStuffer.Proxy cacheStuffProxy;

    /**
     * Must be called before the view is created, because onCreateView calls attachView on the
     * presenter without a check.
     */
    public void setPresenter(DanmakuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_fragment_danmaku, container, false);
        initDanmaku(view);

        presenter.attachView(this);

        return view;
    }

    private void initDanmaku(View view) {
        // Both proxy hooks are empty, so the SpannedCacheStuffer draws cached text with no extra
        // setup or cleanup for each entry.
        cacheStuffProxy = new BaseCacheStuffer.Proxy() {
            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }

            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }
        };

        // Both maps are keyed by 1, the same value showDanmaku passes to createDanmaku, so the
        // line limit and the overlap setting apply to every entry added here.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5); // 限制显示5行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(0, new float[] { })
                .setDuplicateMergingEnabled(false) // 是否启用合并重复弹幕
                .setScrollSpeedFactor(1.2f) // 设置弹幕移动速度，值越大速度越慢
                .setScaleTextSize(1.2f) // 设置弹幕缩放比例
                .setCacheStuffer(new SpannedCacheStuffer(), cacheStuffProxy) // 缓存绘制填充器
                .setMaximumLines(maxLinesPair) // 设置最大显示行数
                .preventOverlapping(overlappingEnablePair) // 设置是否禁止重叠的类型
                .setDanmakuMargin(40)
        ;

        danmakuView = (master.flame.danmaku.ui.widget.DanmakuView) view.findViewById(R.id.lc_danmaku);
        // Playback begins from prepared(), which the widget calls once prepare below has
        // completed; the other callbacks are left unused.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }
        });
        // A tap logs the count and the text of the last tapped entry, and is reported as handled
        // only when such an entry exists; plain view clicks and long presses are left unhandled.
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                Log.d("", "onDanmakuClick: danmakus size:" + danmakus.size());
                BaseDanmaku latest = danmakus.last();
                if (latest != null) {
                    Log.d("", "onDanmakuClick: text of latest danmaku:" + latest.text);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView iDanmakuView) {
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }
        });

        // The parser returns an empty collection, so the widget starts with no preloaded entries
        // and everything shown comes from addDanmaku in showDanmaku.
        parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }
        };
        
        // prepare comes after the context setup above because it takes that configured context.
        danmakuView.prepare(parser, danmakuContext);
        danmakuView.showFPS(false); // 是否显示FPS
        danmakuView.enableDanmakuDrawingCache(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching first clears the presenter's reference, so its null checks stop further calls
        // before the widget is released.
        presenter.detachView();

        danmakuView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        danmakuView.pause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        danmakuView.resume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setDanmakuEnabled(boolean enabled) {
        // showDanmaku does not check this flag, so entries keep being added while the widget is
        // hidden.
        if (enabled) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    @Override
    public void showDanmaku(String text, int color) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1); // 创建一条弹幕数据
        if (danmaku == null || danmakuView == null) {
            return;
        }

        CharSequence smileyText;
        try {
            // Smiley codes in the text are turned into spans. If the conversion throws an
            // exception, the raw text is used instead, so the entry is still added.
            smileyText = SmileysUtils.getInstance().convertToSpannable(getActivity(), text);
        } catch (Exception e) {
            e.printStackTrace();
            smileyText = text;
        }
        danmaku.text = smileyText;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // The entry's time is the widget's current time plus 1200, which places it just after the
        // current playback position.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        // The size scales with screen density: at density 2.0 it is (2.0 - 0.6) * 20 = 28, and at
        // 3.0 it is 48.
        danmaku.textSize = (parser.getDisplayer().getDensity() - 0.6f) * 20;
        danmaku.textColor = color;
        danmaku.textShadowColor = -1;
        danmaku.borderColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * These overrides only pass lifecycle and visibility changes on to the analytics helper, after
     * the framework call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
