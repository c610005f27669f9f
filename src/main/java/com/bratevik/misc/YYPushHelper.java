/*
 * Holds a push token and a device ID and sends them through an ILogin as a TransmitPushToken
 * request, with cmd 0 for login and 1 for logout. The token and the login state can arrive in
 * either order. For that reason setToken, onLogin, onLogout and the login-result handler each send
 * as soon as both a token and the matching state are present. setLoginInfo must run before
 * anything goes out, because sendToken returns early while the ILogin is unset.
 */
package com.bratevik.misc;

import android.os.Looper;
import android.util.Log;

import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;

public class YYPushHelper {
	
	private byte[] token;
	private byte[] deviceID;
	private ILogin myLogin;
	private boolean isLoggedIn = false;
	/**
	 * Set only by onLogout and cleared by onLogin. Because of this, a token that arrives after an
	 * explicit logout still sends the logout command.
	 */
	private boolean appSetLogout = false;

	private static YYPushHelper inst;
	
	public static YYPushHelper getInstance() {
		if (inst == null) {
			inst = new YYPushHelper();
		}
		return inst;
	}
	
	private YYPushHelper() {
		
	}
	
	public void init(byte[] uuid) {
		deviceID = uuid;
	}
	
	public void setLoginInfo(ILogin login, YYHandlerMgr handlerMgr) {
		myLogin = login;

		handlerMgr.add(new YYHandler(Looper.getMainLooper()) {
			// 10001: login result event
			@YYHandler.MessageHandler(message = 10001)
			public void onLogin(LoginEvent.LoginResEvent loginRes) {				
				if (loginRes == null) 
					return;
				
				// Only result code 200 marks the user as logged in. Any other code leaves both
				// flags as they were.
				if (loginRes.rescode == 200) {
					isLoggedIn = true;
					if (token != null) {
						sendToken(true);
					}
				}
			}
		});
	}
	
	public void setToken(byte[] tok) {
		token = tok;
		
		if (token != null) {
			if (isLoggedIn) {
				sendToken(true);
			} else if (appSetLogout) {
				sendToken(false);
			}
		}
	}
	
	public void onLogin() {
		appSetLogout = false;
		isLoggedIn = true;
		if (token != null) {
			sendToken(true);
		}
	}
	
	public void onLogout() {
		isLoggedIn = false;
		appSetLogout = true;
		if (token != null) {
			sendToken(false);
		}
	}
	
	private void sendToken(boolean login) {
		if (myLogin == null)
			return;
		
		LoginRequest.TransmitPushToken trans = new LoginRequest.TransmitPushToken();
		trans.btDeviceId = deviceID;
		trans.btTokenId = token;
		if (login) {
			trans.cmd = 0;
		} else {
			trans.cmd = 1;
		}
		myLogin.sendRequest(trans);
		
		Log.i(this.getClass().getName(), "token sent. deviceid = " + new String(deviceID) + ", cmd = " + (int) trans.cmd);
	}
}
