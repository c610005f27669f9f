/*
 * Turns raw mic event payloads into typed session events and hands them to the owning session. The
 * constructor fills a SparseArray that maps each sub type from 1 to 23 to one handler instance.
 * handle() looks the sub type up and calls that handler. Each handler builds a new SessMicEvent
 * object, fills it with unmarshall from the bytes, and passes it to mSess.sendEvent, which tells
 * the session's watchers. The handlers are inner classes, so they reach the session through the
 * enclosing helper rather than through their helper argument.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessMicEvent;

public class SessMicEventHelper {
	/**
	 * The session every handler delivers to. It is set once in the constructor and read at each
	 * event, so a null session fails only when the first mapped event arrives.
	 */
	public SessionImpl mSess ;
	/**
	 * Lookup from sub type to handler. It is filled only in the constructor, and put replaces any
	 * earlier entry, so each sub type has one handler.
	 */
	SparseArray<ISessMicEventHandler> mHandler ;
	/**
	 * The sub types are not checked against the session's state; whatever the caller passes to
	 * handle later is looked up here.
	 */
	public SessMicEventHelper(SessionImpl sess){
		mSess = sess;
		mHandler = new SparseArray<ISessMicEventHandler>();
		// handlers keyed by mic event sub type
		mHandler.put(4,new onMicSync());
		mHandler.put(5, new onMicDisable());
		mHandler.put(11, new onMicDrag());
		mHandler.put(10, new onMicLeav());
		mHandler.put(2, new onMicAdd());
		mHandler.put(3, new onMicAddBatch());
		mHandler.put(6, new onMicKick());
		mHandler.put(7, new onMicDoubleTime());
		mHandler.put(12, new onMicMute());
		mHandler.put(14, new onMicMove());
		mHandler.put(8, new onMicTurn());
		mHandler.put(9, new onMicTimeout());
		mHandler.put(1, new onMicChange());
		mHandler.put(15, new onMicMove2Top());
		mHandler.put(16, new onOverMicUserMax());
		mHandler.put(23, new onMicOperaFailed());
		mHandler.put(17, new onMutiInvite());
		mHandler.put(18, new onReMutiInvite());
		mHandler.put(19, new onPush2MutiMic());
		mHandler.put(20, new onOverMutiLimit());
		mHandler.put(21, new onTopMutiMicLeave());
		mHandler.put(22, new onMicTimeChange());
		// SparseArray keeps its keys sorted, so putting key 13 last, or in any order, does not
		// change lookup. Keys 1 through 23 each appear once.
		mHandler.put(13, new onMicKickAll());
	}
	/**
	 * Dispatches one event synchronously on the caller's thread. Unknown sub types are dropped
	 * with no error or log.
	 */
	public void handle(int subType,byte[] data){
		// SparseArray.get returns null for a missing key. For example, subType 4 finds onMicSync,
		// while 0 or 24 finds nothing and the data is ignored.
		ISessMicEventHandler handler = mHandler.get(subType);
		if (handler!=null)
			handler.onMicEvent(data, this);
	}
	
	public class onMicChange implements ISessMicEventHandler
	{
		/**
		 * The helper argument is not read. The session comes from SessMicEventHelper.this, so a
		 * handler instance always serves the helper that created it.
		 */
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicChange evt = new  SessMicEvent.ETSessMicChange();
			// The fields must be filled before the event is sent, because watchers read it
			// synchronously inside sendEvent. A new event object is built per call, so watchers
			// never see one reused across events.
			evt.unmarshall(data);
			// sendEvent holds the session's lock while it notifies the watchers in the order they
			// registered. A slow watcher therefore blocks this handler and any other caller that
			// needs that lock.
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicSync implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicSync evt = new  SessMicEvent.ETSessMicSync();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicDisable implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicDisable evt = new  SessMicEvent.ETSessMicDisable();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicDrag implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicDrag evt = new  SessMicEvent.ETSessMicDrag();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicLeav implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			// Registered under key 10. The class name is shorter than the event type it builds,
			// ETSessMicLeave.
			SessMicEvent.ETSessMicLeave evt = new  SessMicEvent.ETSessMicLeave();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicAdd implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicAdd evt = new  SessMicEvent.ETSessMicAdd();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicAddBatch implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicAddBatch evt = new  SessMicEvent.ETSessMicAddBatch();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicKick implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicKick evt = new  SessMicEvent.ETSessMicKick();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicKickAll implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicKickAll evt = new  SessMicEvent.ETSessMicKickAll();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicDoubleTime implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicDoubleTime evt = new  SessMicEvent.ETSessMicDoubleTime();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicMute implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicMute evt = new  SessMicEvent.ETSessMicMute();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicMove implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicMove evt = new  SessMicEvent.ETSessMicMove();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicTurn implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicTurn evt = new  SessMicEvent.ETSessMicTurn();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicTimeout implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicTimeout evt = new  SessMicEvent.ETSessMicTimeout();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicNotify implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicNotify evt = new  SessMicEvent.ETSessMicNotify();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicStatusAck implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicStatusAck evt = new  SessMicEvent.ETSessMicStatusAck();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicMove2Top implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			// Registered under key 15; the event type spells it Move2top with a lower-case t.
			SessMicEvent.ETSessMicMove2top evt = new  SessMicEvent.ETSessMicMove2top();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onOverMicUserMax implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			// Registered under key 16, where the event type drops the Over prefix of the class
			// name.
			SessMicEvent.ETSessMicUserMax evt = new  SessMicEvent.ETSessMicUserMax();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMutiInvite implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicMutiInvite evt = new  SessMicEvent.ETSessMicMutiInvite();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onReMutiInvite implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			// Registered under key 18; it builds the reply event, ETSessMicReplyMutiInvi.
			SessMicEvent.ETSessMicReplyMutiInvi evt = new  SessMicEvent.ETSessMicReplyMutiInvi();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onPush2MutiMic implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicPush2MutiMic evt = new  SessMicEvent.ETSessMicPush2MutiMic();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onOverMutiLimit implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicOverMutiMicLimit evt = new  SessMicEvent.ETSessMicOverMutiMicLimit();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onTopMutiMicLeave implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicTopMutiMicLeave evt = new  SessMicEvent.ETSessMicTopMutiMicLeave();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicTimeChange implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			SessMicEvent.ETSessMicTimeChange evt = new  SessMicEvent.ETSessMicTimeChange();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
	public class onMicOperaFailed implements ISessMicEventHandler
	{
		
		public void  onMicEvent(byte[] data,SessMicEventHelper helper){
			// Registered under key 23, the highest sub type in the map, although it is put in the
			// middle of the constructor's list.
			SessMicEvent.ETSessMicOperaFailed evt = new  SessMicEvent.ETSessMicOperaFailed();
			evt.unmarshall(data);
			SessMicEventHelper.this.mSess.sendEvent(evt);
		} 
	}
}
