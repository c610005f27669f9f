/*
 * Static hub that routes integer messages to listeners keyed by class. Objects that are not
 * ICallback are wrapped in a CallbackWrapper and registered only if the wrapper is valid. Objects
 * that yield no callback are ignored.
 */
package com.duowan.mobile.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class EventNotifyCenter {

	
	/**
	 * Runtime retention lets the marker be read through reflection while the app runs.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(value = ElementType.METHOD)
	public @interface MessageHandler {
		int message();
	}
	
	private static final EventNotifier mNotifier = new EventNotifier();
	
	public static void add(Class<?> clazz, Object obj) {
		
		ICallback cb = getCallback(obj);
		if (cb != null)
			mNotifier.add(clazz, cb);
	}
	
	private static ICallback getCallback(Object obj) {
		
		ICallback result = null;
		
		if (obj instanceof ICallback)
			result = (ICallback)obj;
		else {
			CallbackWrapper cw = new CallbackWrapper(obj);
			if (cw.isValid())
				result = cw;
		}
		
		return result;
	}
	
	public static void remove(Object obj) {
		
		ICallback cb = getCallback(obj);
		if (cb != null)
			mNotifier.remove(cb);
	}
	
	public static void notifyEvent(Object obj, int msg, Object... args) {
		
		if (obj == null) return;
		
		// A Class argument is the key itself; any other object is keyed by its runtime class.
		if (obj instanceof Class)
			mNotifier.notifyCallbacks(obj, msg, args);
		else
			mNotifier.notifyCallbacks(obj.getClass(), msg, args);
	}

}
