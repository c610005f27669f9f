/*
 * Session contract: reports whether a session is active, sends requests, subscribes to or cancels
 * app IDs, joins and leaves by sid and aid, registers ISessWatcher sinks, and returns the sid and
 * sub-sid.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoReq;

public interface ISession {
	Boolean hasActiveSess();
	int sendRequest(ProtoReq req);
	void subscribeApp( int[] appid);
	void cancelSubApps(int[] appid, Boolean iskicked);
	void join(int sid, int aid, SparseArray<byte[]> config, byte[] reserve);		
	void leave();
	void watch(ISessWatcher sink);
	void revoke(ISessWatcher sink);
	int getSid();
	int getSubSid();
}
