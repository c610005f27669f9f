/*
 * Guards a single native call with a load flag: mLoaded records whether a native library loaded,
 * and both exec overloads return an empty array instead of calling JavaItnaExec when it is false.
 */
package com.dw.android.itna;

import android.content.Context;
import android.util.Log;

public class DwItna {
	private static boolean mLoaded = false;
	private static native byte[] JavaItnaExec(Context ctx, byte[] itna_data, String section_name, int part);
	/**
	 * Exception and UnsatisfiedLinkError are caught, so a bad path makes this return false.
	 */
	public static boolean init(String path){// 加载so文件，加载成功不报错
		try {
			System.load(path);
			mLoaded = true;
		} catch (Exception | UnsatisfiedLinkError ex) {
			// Class initialization has already run the static block by now, so a bad path clears
			// mLoaded even after the default library loaded.
			mLoaded = false;
			return false;
		}
		return true;
	}
	static {
		try {
			System.loadLibrary("androiditna");
			mLoaded = true;
		} catch (java.lang.UnsatisfiedLinkError err) {
			mLoaded = false;
			Log.e("ipl","load itna fail, "+err);
			err.printStackTrace();
		}
	}
	/**
	 * Both overloads lock the class, so native calls never overlap.
	 */
	public static synchronized byte[] exec(Context ctx, byte[] itna_data, String section_name, int part)
	{
		if(!mLoaded)
			return  new byte[]{};
		return JavaItnaExec(ctx, itna_data, section_name, part);
	}
	public static synchronized byte[] exec(Context ctx, byte[] itna_data)
	{
		if(!mLoaded)
			return  new byte[]{};
		return JavaItnaExec(ctx, itna_data, "sdk", 0);
	}
}
