/*
 * Lazily created singleton facade. Every method delegates to the single ProtoMgrImpl built in its
 * constructor, covering module getters, loadMod, the init overloads and deInit. Module getters
 * return whatever ProtoMgrImpl returns.
 */
package com.bratevik.outlet;

import android.content.Context;

import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.report.IReport;

public class IProtoMgr {
	private static IProtoMgr mInstance;
	private ProtoMgrImpl mProtoMgrImpl;
	public static IProtoMgr instance() {
		if(mInstance == null) {
			mInstance = new IProtoMgr();
		}
		return mInstance;
	}
	/**
	 * Clears only the static reference and does not call deInit. The next instance() call
	 * therefore builds a new ProtoMgrImpl.
	 */
	public static void release() {
		mInstance = null;
	}
	private IProtoMgr() {
		mProtoMgrImpl = new ProtoMgrImpl();
	}
	public Boolean loadMod(int modType) {
		return mProtoMgrImpl.loadMod(modType);
	}
	public ILogin getLogin(){
		return mProtoMgrImpl.getLogin();
	}
	public ISession getSess(){
		return mProtoMgrImpl.getSess();
	}
	public IReport getReport(){
		return mProtoMgrImpl.getReport();
	}
	public IMediaVideo getMedia() {
		return mProtoMgrImpl.getMedia();
	}
	public ISvc getSvc() {
		return mProtoMgrImpl.getSvc();
	}
	public void init(Context context, byte[] server, byte[] userId, int appId) {
		// The shorter init overloads fill in the missing arguments before calling the
		// seven-argument form. This one passes a null token, uid 0 and null login info.
		mProtoMgrImpl.init(context, server, userId, appId, null, 0, null);
	}
	public void init(Context context, byte[] server, byte[] userId, int appId, byte[] token) {
		mProtoMgrImpl.init(context, server, userId, appId, token, 0, null);
	}
	public void init(Context context, byte[] server, byte[] userId, int appId, byte[] token, long uid) {
		mProtoMgrImpl.init(context, server, userId, appId, token, uid, null);
	}
	public void init(Context context, byte[] server, byte[] userId, int appId, byte[] token, long uid, SDKParam.LoginInfo loginInfo) {
		mProtoMgrImpl.init(context, server, userId, appId, token, uid, loginInfo);	
	}
	public void init(Context context, SDKParam.AppInfo appInfo, SDKParam.LoginInfo loginInfo) {
		mProtoMgrImpl.init(context, appInfo, loginInfo);
	}
	public void deInit() {
		mProtoMgrImpl.deInit();
        return;
	}
}
