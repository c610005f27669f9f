/*
 * A concurrent map capped at 128 keys that drops the least recently used ones. mKeyQueue keeps the
 * keys in use order: puts append new keys, get moves a found key to the end, and every put trims
 * the oldest keys.
 */
package com.duowan.mobile.model.channel;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RolesMap<K, V> extends ConcurrentHashMap<K, V> {

	private static final long	serialVersionUID	= -2448706393964854000L;
	private final Integer		MAX_COUNT			= Integer.valueOf(128);
	private ArrayList<Object> mKeyQueue = new ArrayList<Object>();

	/**
	 * Removes keys from the front of the queue until at most MAX_COUNT remain. With 130 keys, i is
	 * 2, so the two oldest keys leave both the queue and the map.
	 */
	private void clearNotRecentlyAccessed() {
		int i = mKeyQueue.size() - MAX_COUNT;
		
		for (int j = 0; j < i; j++)
			super.remove(mKeyQueue.remove(0));
	}

	@Override
	public V put(K key, V value) {

		// The lock keeps the queue and the map in step, because the ArrayList is not thread safe.
		synchronized (this) {
			if (!mKeyQueue.contains(key))
				mKeyQueue.add(key);
			
			V oldObj = super.put(key, value);
			clearNotRecentlyAccessed();
			
			return oldObj;
		}
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {

		synchronized (this) {
			for (K key : map.keySet())
				if (!mKeyQueue.contains(key))
					mKeyQueue.add(key);
				
			super.putAll(map);
			clearNotRecentlyAccessed();
		}
	}

	@Override
	public V putIfAbsent(K key, V value) {

		synchronized (this) {
			if (!mKeyQueue.contains(key))
				mKeyQueue.add(key);
			
			V oldObj = super.putIfAbsent(key, value);
			clearNotRecentlyAccessed();
			
			return oldObj;
		}
	}
	
	@Override
	public V get(Object key) {

		synchronized (this) {
			if (mKeyQueue.contains(key)) {
				mKeyQueue.remove(key);
				mKeyQueue.add(key);
			}
			
			return super.get(key);
		}
	}
	
	@Override
	public V remove(Object key) {
		
		synchronized (this) {
			mKeyQueue.remove(key);
			return super.remove(key);
		}
	}
	
	@Override
	public boolean remove(Object key, Object value) {
		
		synchronized (this) {
			mKeyQueue.remove(key);
			return super.remove(key, value);
		}
	}
	
	@Override
	public void clear() {
		
		mKeyQueue.clear();
		super.clear();
	}
}
