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
        cacheStuffProxy = new BaseCacheStuffer.Proxy() {
            @Override
            public void a(BaseDanmaku danmaku) {

            }

            @Override
            public void a(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }
        };

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5); // 限制显示5行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);

        danmakuContext = DanmakuContext.a();
        danmakuContext.a(0, new float[] { })
                .a(false) // 是否启用合并重复弹幕
                .b(1.2f) // 设置弹幕移动速度，值越大速度越慢
                .a(1.2f) // 设置弹幕缩放比例
                .a(new SpannedCacheStuffer(), cacheStuffProxy) // 缓存绘制填充器
                .a(maxLinesPair) // 设置最大显示行数
                .b(overlappingEnablePair) // 设置是否禁止重叠的类型
                .a(40)
        ;

        danmakuView = (master.flame.danmaku.ui.widget.DanmakuView) view.findViewById(R.id.lc_danmaku);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void b() {
                danmakuView.k();
            }

            @Override
            public void a() {

            }

            @Override
            public void a(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void a(DanmakuTimer danmakuTimer) {

            }
        });
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean a(IDanmakus danmakus) {
                Log.d("", "onDanmakuClick: danmakus size:" + danmakus.a());
                BaseDanmaku latest = danmakus.d();
                if (latest != null) {
                    Log.d("", "onDanmakuClick: text of latest danmaku:" + latest.b);
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(IDanmakuView iDanmakuView) {
                return false;
            }

            @Override
            public boolean b(IDanmakus danmakus) {
                return false;
            }
        });

        parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus b() {
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }
        };
        
        danmakuView.a(parser, danmakuContext);
        danmakuView.a(false); // 是否显示FPS
        danmakuView.b(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();

        danmakuView.e();
    }

    @Override
    public void onPause() {
        super.onPause();
        danmakuView.h();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        danmakuView.i();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setDanmakuEnabled(boolean enabled) {
        if (enabled) {
            danmakuView.l();
        } else {
            danmakuView.m();
        }
    }

    @Override
    public void showDanmaku(String text, int color) {
        BaseDanmaku danmaku = danmakuContext.t.a(1); // 创建一条弹幕数据
        if (danmaku == null || danmakuView == null) {
            return;
        }

        CharSequence smileyText;
        try {
            smileyText = SmileysUtils.getInstance().convertToSpannable(getActivity(), text);
        } catch (Exception e) {
            e.printStackTrace();
            smileyText = text;
        }
        danmaku.b = smileyText;
        danmaku.m = 5;
        danmaku.n = 0;
        danmaku.x = true;
        danmaku.d(danmakuView.getCurrentTime() + 1200);
        danmaku.k = (parser.c().g() - 0.6f) * 20;
        danmaku.f = color;
        danmaku.i = -1;
        danmaku.l = 0;
        danmakuView.a(danmaku);
    }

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
