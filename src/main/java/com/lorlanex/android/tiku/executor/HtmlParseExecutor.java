/*
 * Runs HTML-to-element parsing off the main thread and delivers each result to the caller's
 * callback on the main thread. init or getInstance must run first to create the shared executor
 * and the main-looper Handler. parseAsync wraps each request in a ParseTask, which converts the
 * HTML through ExerciseDataConverter on a pool thread and posts the callback through that Handler.
 * shutdown drops all three shared references, so the next getInstance builds fresh ones.
 */
package com.lorlanex.android.tiku.executor;

import android.os.Handler;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.model.ContentProxy;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 解析html字符串.
 */
public class HtmlParseExecutor {
    private static HtmlParseExecutor instance;

    private ExecutorService executor;
    private static Handler mainHandler;

    private HtmlParseExecutor() {
        // Up to ten parse jobs run at once; further submissions wait in the pool's queue.
        executor = Executors.newFixedThreadPool(10);
    }

    public static void init() {
        getInstance();
    }

    public static HtmlParseExecutor getInstance() {
        if (instance == null) {
            instance = new HtmlParseExecutor();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(TikuApp.getInstance().getMainLooper());
        }
        return instance;
    }

    public void parseAsync(String html, ContentProxy.HtmlParserCallback callback) {
        executor.submit(new ParseTask(html, callback));
    }

    public void shutdown() {
        executor.shutdown();
        mainHandler = null;
        executor = null;
        instance = null;
    }

    private class ParseTask implements Runnable {

        private String html;
        private ContentProxy.HtmlParserCallback callback;

        public ParseTask(String html, ContentProxy.HtmlParserCallback callback) {
            this.html = html;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Empty input ends the task without ever calling the callback.
            if (StringUtils.isEmpty(html)) {
                return;
            }
            final List elements = ExerciseDataConverter.parseHtmlToElements(html);
            // Posting through the main-looper handler makes onParseCompleted run on the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onParseCompleted(elements);
                }
            });
        }
    }
}
