package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.app.AppContext;
import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.SessRequest;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

/**
 * Holds the state of the single current session: the joined sid and sub sid, the target ids asked
 * for in the last join, and the watcher list that receives events.
 */
public class SessionImpl implements ISession {
	SessMediaDelegate mMediaDelegate;
	ArrayList<ISessWatcher> mWatchers;
	ProtoMgrImpl mProtoMgr;
	Boolean mHasActiveSess;
	int mSid;
	int msubSid;
	int mAsid;
	private int mTargetSid;
	private  int mTargetSubSid;
	SessEventHandler mEvtHandler;
	AppContext mapp;
	ArrayList<Integer> mAppId = new ArrayList<Integer>();
	public SessionImpl(ProtoMgrImpl mgr) {
		mProtoMgr = mgr;
		mEvtHandler = new SessEventHandler(this);
		mWatchers = new ArrayList<ISessWatcher>();
		mMediaDelegate = new SessMediaDelegate(this);
		// reset() reads mWatchers, so the list has to be created before this call.
		reset();
	}
	
	/**
	 * Clears the ids and drops every watcher, so callers must watch() again after leave(). It
	 * also replaces the app context, discarding its subscriptions.
	 */
	public void reset(){
		mHasActiveSess = false;
		mSid = 0;
		msubSid = 0;
		mAsid = 0;
		mTargetSid=0;
		mTargetSubSid = 0;
		mWatchers.clear();
		mapp = new AppContext(this);
	}
	@Override
	public void watch(ISessWatcher watcher) {
		// The watcher list is changed only under the session lock, so these changes cannot overlap
		// the loop in sendEvent.
		synchronized (this) {
			if (watcher != null && !mWatchers.contains(watcher))
				mWatchers.add(watcher);
		}
	}

	@Override
	public void revoke(ISessWatcher watcher) {
		synchronized (this) {
			if (watcher != null && mWatchers.contains(watcher))
				mWatchers.remove(watcher);
		}
	}

	/**
	 * Watchers are notified in the order they were registered. The loop runs over a copy of the
	 * list, so a watcher that calls watch or revoke from onEvent changes only later deliveries.
	 */
	public void sendEvent(ProtoEvent evt ){
		synchronized (this){
			for(ISessWatcher w:new ArrayList<ISessWatcher>(mWatchers)){
				w.onEvent(evt);
			}
		}
	}
	@Override
	public void join(int mSid, int subSid,SparseArray<byte[]> props,byte[]ctx) {
		// && binds tighter than ||, so the old session is left when the sid differs from both the
		// current sid and the alias sid, or when the sub sid differs. The parameter mSid hides the
		// field here, so the field is read only through this.mSid. The watchers are kept across that
		// leave, so they hear the new join.
		if (mHasActiveSess && (mSid != this.mSid && mSid != mAsid || subSid!=msubSid)){
			ArrayList<ISessWatcher> watchers = new ArrayList<ISessWatcher>(mWatchers);
			doLeave(this.mSid);
			mWatchers.addAll(watchers);
		}
		// msubSid is not set here; it changes only through setSubSid.
		this.mSid = mSid;
		mHasActiveSess = true;
		this.mTargetSid = mSid;
		this.mTargetSubSid = subSid;
		SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(mSid, mTargetSid, mTargetSubSid);
		if (props!=null){
			int len = props.size();
			for (int i=0;i<len;i++){
				int key =props.keyAt(i);
				req.setProps(key, props.get(key));
			}
		}
		// Builds the string with the platform default charset.
		if (ctx!=null)
			req.setCtx(new String(ctx));
		this.sendRequest(req);
		
		 // The media layer joins after the session request has been queued, with the same ids.
		 IProtoMgr.instance().getMedia().join(mSid,subSid);
	}
	
	@Override
	public void leave() {
		doLeave(mSid);
	}
	/**
	 * The active flag is cleared before the leave request is sent, and reset() then clears the ids
	 * and all watchers.
	 */
	public void doLeave(int sid) {
		mHasActiveSess = false;
		this.sendRequest(new SessRequest.SessLeaveReq(sid));
		
		this.reset();
		
	}

	public int sendRequest(ProtoReq req){
		if (req == null) return -1;
		return mProtoMgr.sendRequest(req);
		
	}
	
	public Boolean hasActiveSess() {
		synchronized (this) {
			return mHasActiveSess;
		}
	}

	public int getSid(){return this.mSid;}
	public int getSubSid(){return this.msubSid;}
	public int  getTargetSid(){return this.mTargetSid;}
	public int  getTargetSubSid(){return this.mTargetSubSid;}
	public void setSid(int sid){this.mSid = sid;}
	public void setSubSid(int subSid){this.msubSid = subSid;}
	public void setActive(Boolean active){this.mHasActiveSess = active;}
	
	/**
	 * The session event handler sees the event before the app context does.
	 */
	public void onEvent(int index,int subEvent,byte[]data){
		mEvtHandler.onEvent(index, subEvent, data);
		mapp.onEvent(subEvent, data);
		
	}
	public void  getVideoProxyInfo(int sid,int subSid){
		// An empty list sends a single request with app id 0; otherwise one request is sent per app
		// id.
		if (mAppId.size() == 0)
			this.sendRequest(new SessRequest.SessGetVideoInfoReq(sid,subSid,0, 2));
		else
		{
			for (int aid:mAppId)
			 this.sendRequest(new SessRequest.SessGetVideoInfoReq(sid,subSid,aid, 2));
		}
		
	}
	
	public void  getMediaProxyInfo(){
		this.sendRequest(new SessRequest.SessGetMediaInfoReq(mSid,msubSid));
	}
	
	/**
	 * Updates the sid and the alias sid that join() compares against, and passes both on to the
	 * app context.
	 */
	public void rebind(int sid,int asid){
		mSid = sid;mAsid = asid;
		mapp.rebind(sid, asid);
	}

	
	@Override
	public void subscribeApp(int[] appIds) {
		mapp.subscribeApp(appIds);
	}

	@Override
	public void cancelSubApps(int[] appIds,Boolean unSubAll) {
		mapp.cancelSubApps(appIds,unSubAll);
	}
}
