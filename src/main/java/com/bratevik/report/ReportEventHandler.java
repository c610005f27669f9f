/*
 * Decodes report-range payloads by uri and acts on each. Crash, status, timeout and link-not-ready
 * payloads become ReportEvent objects fanned out through the owning ReportImpl's sendEvent, a log
 * payload goes to ProtoLog, and an HTTP data payload becomes a GET request run on the shared
 * ProtoThreadPool. All work runs on the caller's thread except that request.
 */
package com.bratevik.report;

import com.bratevik.base.ProtoLog;
import com.bratevik.base.ProtoThreadPool;
import com.bratevik.outlet.ReportEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportEventHandler {
    private ReportImpl mReport;

    public ReportEventHandler(ReportImpl rpt) {
        mReport = rpt;
    }

    /**
     * Uris outside 1 to 6 are dropped without logging.
     */
    public void onEvent(int uri, byte[] payload) {
        switch (uri) {
            case 1:
                onCrashReport(payload);
                break;
            case 2:
                onWriteLog(payload);
                break;
            case 3:
                onStatus(payload);
                break;
            case 4:
                onTimeout(payload);
                break;
            case 5:
                onSendHttpData(payload);
                break;
            case 6:
                onLinkNotReady(payload);
                break;
        }
    }

    public void onCrashReport(byte[] buf) {
        ReportEvent.ETCrashSig cs = new ReportEvent.ETCrashSig();
        cs.unmarshal(buf);
        mReport.sendEvent(cs);
    }

    private String readAllOf(InputStream in) throws IOException {
        BufferedReader bin = new BufferedReader(new InputStreamReader(in), 8096);
        StringBuilder sb = new StringBuilder();
        String rpl;
        while ((rpl = bin.readLine()) != null) {
            sb.append(rpl).append("\n");
        }

        return sb.toString();
    }

    public void onWriteLog(byte[] buf) {
        ReportEvent.ETWriteLog log = new ReportEvent.ETWriteLog();
        // The message goes only to the local log; no watcher is notified.
        log.unmarshall(buf);
        ProtoLog.info(log.msg);
    }

    public void onStatus(byte[] buf) {
        ReportEvent.ETStatus status = new ReportEvent.ETStatus();
        status.unmarshal(buf);
        mReport.sendEvent(status);
    }

    public void onTimeout(byte[] buf) {
        ReportEvent.ETReportTimeout evt = new ReportEvent.ETReportTimeout();
        evt.unmarshall(buf);
        mReport.sendEvent(evt);
    }

    public void onLinkNotReady(byte[] buf) {
        ReportEvent.ETReportLinkNotReady evt = new ReportEvent.ETReportLinkNotReady();
        evt.unmarshall(buf);
        mReport.sendEvent(evt);
    }

    public void onSendHttpData(byte[] buf) {
        // Decoded on the calling thread; only the network call is deferred to the pool.
        final ReportEvent.ETReportHttpData event = new ReportEvent.ETReportHttpData();
        event.unmarshall(buf);
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // http get
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append(new String(event.url)).append("?").append(new String(event.data));
                // replace NUL characters with '0'
                String urlStr = stringBuffer.toString().replaceAll("\0", "0");
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(urlStr);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Opening the input stream sends the GET; the response is not read, and
                    // connect and read each wait at most 5000 ms.
                    conn.getInputStream();
                } catch (Exception e) {
                    // Any failure, a malformed URL included, is only printed.
                    e.printStackTrace();
                } finally {
                    // conn stays null when the URL cannot be built or opened.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
