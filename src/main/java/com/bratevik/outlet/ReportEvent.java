/*
 * Defines the report module's event codes and one ProtoEvent subclass per code. Each subclass
 * constructor stores its code, eventType returns it, and modType returns 3 for all of them.
 * unmarshall first lets ProtoEvent read its part of the data, then pops the subclass fields in the
 * order they appear.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class ReportEvent {
	public static class evtType{
		public static final int ETREPORT_CRASH_SIG = 1;
		public static final int ETREPORT_WRITE_LOG = 2;
		public static final int ETREPORT_STATUS = 3;
		public static final int ETREPORT_PROTO_TO = 4;
		public static final int ETREPORT_SENDHTTP_DATA = 5;
		public static final int ETREPORT_LINK_NOT_READY = 6;
		public static final int ETREPORT_USER_ACTIVE_STATS = 7;
	}	
	public static class ReportBaseEvent extends ProtoEvent{
		/**
		 * Package-private and left at 0 in ReportBaseEvent itself. Each subclass constructor
		 * assigns its code; for example, ETWriteLog sets 2.
		 */
		int mEvtType;
		@Override
		public int modType() {
			// report module
			return 3;
		}
		
		@Override
		public int eventType() {
			return mEvtType;
		}
		@Override
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
		}
	}

	public static class ETCrashSig extends ReportBaseEvent {
		public int signal;
		public ETCrashSig(){
			mEvtType = evtType.ETREPORT_CRASH_SIG;
		}
		/**
		 * Spelled unmarshal; unmarshall below delegates to it, so the base call unmarshall(data)
		 * also reads signal. ETStatus does the same.
		 */
		public void unmarshal(byte[] data){
			super.unmarshall(data);
			signal = popInt();
		}
		@Override
		public void unmarshall(byte[] data){
			unmarshal(data);
		}

	}
	public static class ETWriteLog extends ReportBaseEvent {
		public String msg;
		public ETWriteLog(){
			mEvtType = evtType.ETREPORT_WRITE_LOG;
		}		
		@Override
		public void unmarshall(byte[] data){
			super.unmarshall(data);
			msg = popString16();
		}
	}
	public static class ETStatus extends ReportBaseEvent {
		public final static int STATUS_LINK_DISCONNECTED = 0;		
		public final static int STATUS_LINK_CONNECTING = 1;
		public final static int STATUS_LINK_CONNECTED = 2;
		public final static int STATUS_LINK_LOGIND = 3;
		public final static int STATUS_LINK_RECONNECTING = 4;
		public final static int STATUS_LINK_RELOGIND = 5;
		public final static int STATUS_LINK_ERR = 6;

		public int status;
		public ETStatus() {
			mEvtType = evtType.ETREPORT_STATUS;
		}
		public void unmarshal(byte[] data){
			super.unmarshall(data);
			status = popInt();
		}
		@Override
		public void unmarshall(byte[] data){
			unmarshal(data);
		}
		
	}
	public static class ETReportTimeout extends ReportBaseEvent {
		public String context;
		public ETReportTimeout() {
			mEvtType = evtType.ETREPORT_PROTO_TO;
		}
		@Override
		public void unmarshall(byte[] data){
			super.unmarshall(data);
			context = popString16UTF8();
		}
	}
	public static class ETReportHttpData extends ReportBaseEvent {
		public byte[] url;
		public byte[] data;
		public ETReportHttpData(){
			mEvtType = evtType.ETREPORT_SENDHTTP_DATA;
		}
		@Override
		public void unmarshall(byte[] data){
			super.unmarshall(data);
			// The pop order must match the field order in the data: url first, then data. Swapping
			// the two lines would exchange their contents.
			url = popBytes();
			// The parameter named data hides the field, so this.data is needed to store the second
			// byte array in the field.
			this.data = popBytes();
		}
		
	}

	public static class ETReportLinkNotReady extends ReportBaseEvent {
		public ETReportLinkNotReady() {
			mEvtType = evtType.ETREPORT_LINK_NOT_READY;
		}		
		@Override
		public void unmarshall(byte[] data) {
			// Adds no fields, so this event carries only what ProtoEvent reads.
			super.unmarshall(data);
		}
	}
	
	public static class ETReportUserActiveStats extends ReportBaseEvent {
		public boolean mAnonymous;
		/**
		 * There is no no-argument constructor. mAnonymous comes only from the caller, because
		 * unmarshall reads no fields of its own.
		 */
		public ETReportUserActiveStats(boolean anonymous){
			mEvtType = evtType.ETREPORT_USER_ACTIVE_STATS;
			mAnonymous = anonymous;
		}		
		@Override
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
		}
	}
}
