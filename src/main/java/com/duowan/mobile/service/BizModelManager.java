/*
 * Holds one instance per model class, created through a no-argument constructor and cached in
 * mModelMap. Registered models live in mModels. getModelList turns them into an ordered list in
 * which each model's based models come before it. The list is rebuilt only after a change;
 * otherwise the cached copy is returned. Adding or removing a model sets mChange, so the next
 * getModelList rebuilds.
 */
package com.duowan.mobile.service;

import com.duowan.mobile.utils.FP;
import com.duowan.mobile.utils.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BizModelManager {

	private AtomicReference<List<IBizModel>> mModelList = new AtomicReference<List<IBizModel>>();
	private AtomicBoolean mChange = new AtomicBoolean(true);
	private CopyOnWriteArraySet<IBizModel> mModels = new CopyOnWriteArraySet<IBizModel>();
	private ConcurrentHashMap<Class<?>, IBizModel> mModelMap = new ConcurrentHashMap<Class<?>, IBizModel>();

	public boolean addBizModel(Class<?> clazz) {
		IBizModel model = getBizModel(clazz);

		if (model == null) {
			return false;
		}
		if (mModels.add(model)) {
			mChange.compareAndSet(false, true);
			return true;
		}

		return false;
	}

	public boolean removeBizModel(IBizModel model) {
		if (model != null && mModels.remove(model)) {
			mChange.compareAndSet(false, true);
			return true;
		}

		return false;
	}

	public void clear() {
		mModelMap.clear();
		mModels.clear();
		mChange.set(true);
	}

	public IBizModel getBizModel(Class<?> clazz) {
		// Searches the ordered list first, then falls back to the cache or a new instance. A model
		// found this way is not registered until addBizModel is called.
		for (IBizModel model : getModelList()) {
			if (model.getClass().equals(clazz)) {
				return model;
			}
		}
		return createBizModel(clazz);
	}

	public List<IBizModel> getModelList() {
		// Only the caller that flips the flag rebuilds; concurrent callers get the previously
		// cached list.
		if (mChange.compareAndSet(true, false)) {
			return buildModelList();
		}
		return FP.toList(mModelList.get());
	}

	private List<IBizModel> buildModelList() {
		List<IBizModel> list = new ArrayList<IBizModel>();
		if (mModels.size() > 0) {
			for (IBizModel model : mModels) {
				if (model != null) {
					mModelMap.put(model.getClass(), model);
					addModelTreeToList(model, list);
				}
			}
		}

		mModelList.set(list);

		return list;
	}

	// Adds the model's based models first (depth-first), then the model itself
	private void addModelTreeToList(IBizModel model, List<IBizModel> list) {
		// Skipping models that are already listed prevents duplicates and ends recursion on shared
		// dependencies. If A lists B as a based model, the result is [B, A].
		if (list.contains(model)) {
			return;
		}

		List<Class<?>> based = model.basedModels();
		if (!FP.empty(based)) {
			for (Class<?> clazz : based) {
				IBizModel base = createBizModel(clazz);
				if (base == null) {
					continue;
				}

				YLog.debug(this, "try to add based model %s for model %s", base, model);
				addModelTreeToList(base, list);
			}
		}

		if (!list.contains(model)) {
			YLog.debug(this, "succ to add biz model %s", model);
			list.add(model);
		}
	}

	private IBizModel createBizModel(Class<?> clazz) {
		IBizModel model = null;

		model = mModelMap.get(clazz);
		if (model == null) {
			// The lookup is repeated under the lock so two threads never create two instances of
			// one class. Any construction failure returns null.
			synchronized (this) {
				model = mModelMap.get(clazz);
				if (model == null) {
					try {
						model = (IBizModel) clazz.newInstance();
						mModelMap.put(clazz, model);
					} catch (Exception e) {
						YLog.error(this, "can not create biz model %s", clazz.getName());
						return null;
					}
				}
			}
		}

		return model;
	}
}
