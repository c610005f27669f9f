/*
 * Sends statistics reports to a metrics API on background threads, after stamping each entry with
 * device and network details. getInstance returns one shared object, and init fills serviceState,
 * metricsApi and the AB group. Every queued task reads these fields, so a task run without init
 * fails and only logs the exception. Each report method reads the device id and the current second
 * on the caller's thread. It then picks a task shape from the action name and queues it through
 * SdkRuntime.executeInOrder or SdkRuntime.execute. The tasks add fields to the caller's Item maps
 * in place, send the entries one by one, and log any Throwable instead of rethrowing it.
 */
package com.yy.platform.baseservice.statis;

import static com.yy.platform.baseservice.YYServiceCore.log;

import android.net.NetworkInfo;

import com.yy.platform.baseservice.IChannelListener;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.baseservice.info.DeviceInfo2;
import com.yy.platform.baseservice.model.ReportAction;
import com.yy.platform.baseservice.model.CountReport;
import com.yy.platform.baseservice.model.ReportPktTypeFivePacket;
import com.yy.platform.baseservice.model.ReportPktTypeThreePacket;
import com.yy.platform.baseservice.model.ReportPacket.Item;
import com.yy.platform.baseservice.thread.SdkRuntime;

public final class StatisReporter {

	private static StatisReporter instance = null;
	
	/**
	 * In reportRttCode, true selects HiidoMetricsReporter.reportReturnCodeAt with an explicit
	 * report second instead of the interface's reportReturnCode. Both init and reset set it to
	 * true.
	 */
	private boolean useDirectApi = true;
	private IChannelListener.IServiceHiidoMetricsStatisApi metricsApi = null;
	private long reportTime = 0;
	/**
	 * AB-test group written as the ab field of entries. It stays -1 until init supplies a value.
	 */
	private int abGroup = -1;
	
	/**
	 * Supplies network type, state, change count and last change time. The network state is
	 * compared against NetworkInfo.State ordinals.
	 */
	private YYServiceCore.NetworkReceiver serviceState = null;
	
	public static synchronized StatisReporter getInstance() {
		if (StatisReporter.instance == null) {
			StatisReporter.instance = new StatisReporter();
		}
		
		return StatisReporter.instance;
	}
	
	private StatisReporter() {
	
	}
	
	/**
	 * Clears the metrics API, so reports need a later init call before they can be sent again.
	 */
	public void reset() {
		metricsApi = null;
		useDirectApi = true;
	}
	
	public void init(int abGroup, String appkey, YYServiceCore.NetworkReceiver service_state) {
		
		this.serviceState = service_state;
		this.abGroup = abGroup;
		// Each init builds a new HiidoMetricsReporter for the app key. This is the object that
		// reportRttCode casts metricsApi to while useDirectApi is true.
		this.metricsApi = new HiidoMetricsReporter(appkey);
		this.useDirectApi = true;
	}
	
	public void setReportTime(long time) {
		reportTime = time;
	}
	
	public void setMetricsApi(IChannelListener.IServiceHiidoMetricsStatisApi metricsApi) {
	}
	
	public void reportAction(final ReportAction ra) {
		// The device id and report second are taken on the calling thread. They reflect when the
		// report was made, not when the task runs.
		final String deviceId = DeviceInfo2.INSTANCE.getHdid();
		final long rdateSecond = System.currentTimeMillis() / 1000;
		// For ystinit, the network type and rdt are read inside the task, so the rdateSecond
		// captured above is not used.
		if ("ystinit".equals(ra.act)) {
			SdkRuntime.executeInOrder(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					try {
						int networkType = serviceState.getNetworkType();
						long rdt = System.currentTimeMillis() / 1000;
						reportEntries(ra, networkType, rdt, deviceId, tid);
					} catch (Throwable t) {
						log("[" + tid + "] report act ex:" + t.getMessage());
					}
				}
				
			} );
		} else if ("ystapfsucc".equals(ra.act) || "ystapffail".equals(ra.act)) {
			// Success and failure actions get uuid and rdt but no hdid or ab. Like ystinit, they
			// go through the ordered executor.
			SdkRuntime.executeInOrder(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					try {
						log("[" + tid + "] report act=" + ra.act + ",rdt=" + rdateSecond);
						for (Item entry : ra.items) {
							entry.stringFields.put("uuid", DeviceInfo2.INSTANCE.getUuid());
							entry.longFields.put("rdt", rdateSecond);
							metricsApi.reportStatisticContentTemporary(ra.act, entry.intFields, entry.longFields, entry.stringFields);
						}
					} catch (Throwable t) {
						log("[" + tid + "] report act ex:" + t.getMessage());
					}
				}
				
			} );
		} else {
			// Any other action gets hdid and ab only, with no network fields and no rdt.
			SdkRuntime.execute(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					try {
						for (Item entry : ra.items) {
							entry.stringFields.put("hdid", deviceId);
							entry.intFields.put("ab", abGroup);
							log("[" + tid + "] report act=" + ra.act + ",code=" + entry.intFields.get("code") + ",num=" + entry.intFields.get("num"));
							metricsApi.reportStatisticContentTemporary(ra.act, entry.intFields, entry.longFields, entry.stringFields);
						}
					} catch (Throwable t) {
						log("[" + tid + "] report act ex:" + t.getMessage());
					}
				}
				
			} );
		}
	}
	
	public void reportRtt(final ReportPktTypeFivePacket rtt) {
		final String deviceId = DeviceInfo2.INSTANCE.getHdid();
		final long rdateSecond = System.currentTimeMillis() / 1000;
		// ystap and ystsvclogin queue two ordered tasks. The return code goes first, then the
		// entries with network fields. Both use the second captured at call time.
		if ("ystap".equals(rtt.action.act) || "ystsvclogin".equals(rtt.action.act)) {
			SdkRuntime.executeInOrder(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					ReportPktTypeThreePacket pt3 = rtt.returnCode;
					try {
						reportRttCode(pt3, rdateSecond);
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
			
			SdkRuntime.executeInOrder(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					try {					
						int networkType = serviceState.getNetworkType();
						reportEntries(rtt.action, networkType, rdateSecond, deviceId, tid);
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
		} else if ("ystapfsucc".equals(rtt.action.act) || "ystapffail".equals(rtt.action.act)) {
			// These actions queue the return code ahead of the entries. As in reportAction, the
			// entries get uuid and rdt.
			SdkRuntime.executeInOrder(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					ReportPktTypeThreePacket pt3 = rtt.returnCode;
					try {
						reportRttCode(pt3, rdateSecond);
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
			
			SdkRuntime.executeInOrder(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					try {
						log("[" + tid + "] report act rtt=" + rtt.action.act + ",rdt=" + rdateSecond);
						for (Item entry : rtt.action.items) {
							entry.stringFields.put("uuid", DeviceInfo2.INSTANCE.getUuid());							
							entry.longFields.put("rdt", rdateSecond);
							metricsApi.reportStatisticContentTemporary(rtt.action.act, entry.intFields, entry.longFields, entry.stringFields);
						}
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
		} else if ("ystapdelay".equals(rtt.action.act)) {			
			// ystapdelay sends the return code and then the entries exactly as given, adding no
			// fields to them.
			SdkRuntime.execute(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					ReportPktTypeThreePacket pt3 = rtt.returnCode;
					try {
						reportRttCode(pt3, rdateSecond);
						log("[" + tid + "] report act rtt=" + rtt.action.act + ",rdt=" + rdateSecond);
						for (Item entry : rtt.action.items) {
							metricsApi.reportStatisticContentTemporary(rtt.action.act, entry.intFields, entry.longFields, entry.stringFields);
						}
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
		} else if ("ystrpc".equals(rtt.action.act)) {
			SdkRuntime.execute(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					ReportPktTypeThreePacket pt3 = rtt.returnCode;
					try {
						reportRttCode(pt3, rdateSecond);					
						// ystrpc asks for the network type through queryNetworkType, while the
						// other paths call getNetworkType.
						int networkType = serviceState.queryNetworkType();
						reportEntries(rtt.action, networkType, rdateSecond, deviceId, tid);
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
		} else {
			// All other actions send the return code first, then the entries stamped with hdid and
			// ab only.
			SdkRuntime.execute(new Runnable() {
				@Override
				public void run() {
					long tid = Thread.currentThread().getId();
					ReportPktTypeThreePacket pt3 = rtt.returnCode;
					try {
						reportRttCode(pt3, rdateSecond);
						log("[" + tid + "] report act rtt=" + rtt.action.act);
						for (Item entry : rtt.action.items) {
							entry.stringFields.put("hdid", deviceId);
							entry.intFields.put("ab", abGroup);
							metricsApi.reportStatisticContentTemporary(rtt.action.act, entry.intFields, entry.longFields, entry.stringFields);
						}
					} catch (Throwable t) {
						log("[" + tid + "] report act rtt ex:" + t.getMessage());
					}
				}
				
			} );
		}
	}
	
	public void reportCount(final CountReport cc) {
		SdkRuntime.execute(new Runnable() {
			@Override
			public void run() {
				long tid = Thread.currentThread().getId();
				try {
					// The count is dropped, with a log line, whenever getNetworkState does not
					// return the CONNECTED ordinal.
					int nt = serviceState.getNetworkState();
					if (nt != NetworkInfo.State.CONNECTED.ordinal()) {
						log("[" + tid + "] report count not network connected:" + cc.uri);
						return;
					}
					// Each counter becomes a separate reportCount call under the same scode and
					// uri.
					for (int i = 0; i < cc.counters.length; i++) {
						metricsApi.reportCount(cc.scode, cc.uri, cc.counters[i].name, cc.counters[i].count);
					}
				} catch (Throwable t) {
					log("[" + tid + "] report count ex:" + t.getMessage());
				}
			}	
		} );
	}
	
	public void reportReturnCode(final ReportPktTypeThreePacket rtt) {
		SdkRuntime.execute(new Runnable() {
			@Override
			public void run() {
				long tid = Thread.currentThread().getId();
				try {
					// Uses the same connectivity gate as reportCount. Unlike the return codes sent
					// from reportRtt, no report second is passed here.
					int nt = serviceState.getNetworkState();
					if (nt != NetworkInfo.State.CONNECTED.ordinal()) {
						log("[" + tid + "] report rtt not network connected:" + rtt.uri);
						return;
					}
					metricsApi.reportReturnCode(rtt.scode, rtt.uri, rtt.timeConsumption, rtt.code);
				} catch (Throwable t) {
					log("[" + tid + "] report rtt ex:" + t.getMessage());
				}
			}	
		} );
	}
	
	public long getReportTime() {
		return reportTime;
	}
	
	
	/**
	 * Stamps every item of the action with the device id, AB group, network type and a network
	 * snapshot, then sends each item. Network state, change count and last change time are read
	 * once per call, so all items of one action carry the same values.
	 */
	private void reportEntries(final ReportAction ra, int nt, long rdt, final String deviceId, long tid) {
		final int ns = serviceState.getNetworkState();
		final int ncn = serviceState.getChangeCount();
		final long loss = serviceState.getLastChangeTime();
		
		log("[" + tid + "] report act=" + ra.act + ",rdt=" + rdt + ",nt=" + nt + ",ns=" + ns);
		for (Item entry : ra.items) {
			entry.stringFields.put("hdid", deviceId);			
			entry.intFields.put("ab", abGroup);
			entry.intFields.put("nt", nt);
			entry.intFields.put("ns", ns);
			entry.intFields.put("ncn", ncn);
			
			// nct carries the receiver's last network change time.
			entry.longFields.put("nct", loss);
			entry.longFields.put("rdt", rdt);
			
			metricsApi.reportStatisticContentTemporary(ra.act, entry.intFields, entry.longFields, entry.stringFields);
		}
	}
	
	// Return codes are only reported while the network is connected.
	private void reportRttCode(final ReportPktTypeThreePacket rtt, long rdateSecond) {
		// Unlike reportCount and reportReturnCode, a disconnected network is skipped here without
		// a log line.
		int nt = serviceState.getNetworkState();
		if (nt == NetworkInfo.State.CONNECTED.ordinal()) {
			// The direct path passes rdateSecond, so the return code is stamped with the second
			// captured when reportRtt was called.
			if (useDirectApi) {
				((HiidoMetricsReporter)metricsApi).reportReturnCodeAt(rdateSecond, rtt.scode, rtt.uri, rtt.timeConsumption, rtt.code);
			} else {
				metricsApi.reportReturnCode(rtt.scode, rtt.uri, rtt.timeConsumption, rtt.code);
			}
		}
	}
}
