/*
 * Extends IBiz with request sending, a password-to-bytes helper, token access, watcher
 * registration and server-time sync.
 */
package com.bratevik.outlet;

import com.bratevik.base.IBiz;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface ILogin extends IBiz {
	int sendRequest(ProtoReq req);
	byte[] getPasswdSha1(String passwd);
	byte[] getToken();
	void watch(IWatcher sink);
	void revoke(IWatcher sink);
	void synServerTime(int servertime);
}
