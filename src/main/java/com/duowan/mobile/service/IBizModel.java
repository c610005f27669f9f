/*
 * Base for models that BizModelManager orders after their basedModels; notifyEvent sends under the
 * subclass's runtime class.
 */
package com.duowan.mobile.service;

import java.util.List;

public abstract class IBizModel {

	abstract public void start();
	
	abstract public void stop();
	
	public List<Class<?>> basedModels() {
		return null;
	}
	
	public void notifyEvent(int msg, Object... args) {
		EventNotifyCenter.notifyEvent(this, msg, args);
	}
	
	public void onLogin(){}
	
	public void onLogout(){}
}
