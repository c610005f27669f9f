/*
 * Chooses a crash log location once, at construction: the Context's cache directory, or, if that
 * is null, a cache path derived from the files directory or the package name. On a crash the trace
 * goes to the external log path when external storage exists, and to that cache path otherwise.
 */
package com.duowan.mobile.service;

import android.content.Context;
import android.util.Log;

import com.duowan.mobile.utils.BasicFileUtils;
import com.duowan.mobile.utils.LogToES;
import com.duowan.mobile.utils.YLog;

import java.io.File;

/**
 * Writes the stack trace of an uncaught exception to a log file; the handler passed in is stored
 * and called after the trace is written.
 */
public class DefaultUEH implements Thread.UncaughtExceptionHandler {

	private String mCachePath;
	private Thread.UncaughtExceptionHandler dueh;
	public DefaultUEH(Thread.UncaughtExceptionHandler handler , Context context) {
		dueh = handler;
		// Without a context mCachePath stays null, but the chained handler is still kept and
		// called.
		if(context == null)
			return;
		
		File cacheDir = context.getCacheDir();
		
		mCachePath =  cacheDir == null ? getCacheDir(context) : cacheDir.getAbsolutePath();
		Log.i("LORLATOR","getCacheDir "+ getCacheDir(context) + " getAbsolutePath " + (cacheDir == null ? null : cacheDir.getAbsolutePath()));
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// A null throwable returns early, so the chained handler is not called either.
		if(ex == null)
			return;
		
		String traceString = YLog.stackTraceOf(ex);
		writeTraceToLog(traceString, mCachePath);
		if (dueh != null)
			dueh.uncaughtException(thread, ex);
	}
	
    private static void writeTraceToLog(String traceString, String sdcardPath) {
        if (BasicFileUtils.externalStorageExist()){
            // Write failures are caught and only logged, so the handler never throws and the
            // chained handler still runs.
            try {
            	String filename = "uncaught_exception.txt";
                LogToES.writeLogToFile(LogToES.getLogFilePath(),filename,traceString);
                YLog.error("DefaultUEH", traceString);
            } catch (Exception e) {
                Log.e("DefaultUEH", e.toString());
            }
        }else{
            try {
            	String filename = "uncaught_exception.txt";
                LogToES.writeLogToCacheFile(sdcardPath, filename,traceString);
                YLog.error("DefaultUEH", traceString);

            } catch (Exception e) {
                Log.e("DefaultUEH", e.toString());
            }
        }
    }
    
	/**
	 * Takes the parent of the files directory plus "/cache", so .../files becomes .../cache. The
	 * package-based path is used when there is no files directory or its parent is empty.
	 */
	private String getCacheDir(Context context){
		String nativeCachePath = cacheDir(context);
		File filesDir = context.getFilesDir();
        if(filesDir != null){
            String dataPath = filesDir.getParent();
            if(dataPath != null && dataPath.length() > 0){
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(dataPath);
                stringBuilder.append("/cache");
                nativeCachePath = stringBuilder.toString();
            }
        }
        
        return nativeCachePath;
	}
	
	private String cacheDir(Context context){
		return "/data/data/"+context.getPackageName()+"/cache";
	}
}
