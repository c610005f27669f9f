/*
 * Talks to a push server over a TcpSocket using packet classes from the com.ibm.mqtt package. init
 * stores the server address and port and opens the connection. Each request method reconnects
 * first if the socket is missing or disconnected, then validates its arguments and stamps its
 * packet with the next value of a shared sequence counter. It then writes the packet and reads
 * until a packet of the expected acknowledgement type arrives. The request methods return 0 on
 * success, 10013 when no connection can be made, 10023 for missing arguments, or a nonzero code
 * from the socket or the server's acknowledgement. init should run first, because every reconnect
 * uses the address and port it stored.
 */
package com.edu.push;

import com.edu.common.Trace;
import com.ibm.mqtt.MqttConnack;
import com.ibm.mqtt.MqttConnect;
import com.ibm.mqtt.MqttDataReport;
import com.ibm.mqtt.MqttDataReportAck;
import com.ibm.mqtt.MqttLogOut;
import com.ibm.mqtt.MqttLogOutAck;
import com.ibm.mqtt.MqttSubackEx;
import com.ibm.mqtt.MqttSubscribeEx;
import com.ibm.mqtt.MqttUnsubackEx;
import com.ibm.mqtt.MqttUnsubscribeEx;

import java.util.Map;

public class PushClient implements IPushClient {
    /**
     * Stored by init and reused by every reconnect attempt.
     */
    private String m_szServerUrl;
    private int m_nAppPort;

    private TcpSocket m_mqttsocket = null;
    /**
     * Incremented before each outgoing request and then passed to the packet's a(...) method, so
     * the first request uses 1 and each later request uses the next number.
     */
    private long m_nSeqNum = 0;

    /**
     * Replaces any previous socket with a new one and connects to the URL only if initSocketClass
     * returned 0. The result is 0 on success, otherwise the first nonzero code.
     */
    private int connect(String szServerUrl, int nAppPort)
    {
        int ret = 0;
        m_mqttsocket = new TcpSocket();
        if(m_mqttsocket != null) {
            ret = m_mqttsocket.initSocketClass(nAppPort);
            if(0 == ret) {
                ret = m_mqttsocket.connect(szServerUrl);
            }
        }
        return ret;
    }

    @Override
    public int bindContext(PushContext context) {
        int ret = 0;

        // Reconnects lazily. The return code of connect is ignored and the connection state is
        // checked again instead, giving 10013 if the socket is still down.
        if(null == m_mqttsocket || !m_mqttsocket.isConnected())
        {
            connect(m_szServerUrl, m_nAppPort);
            if (null == m_mqttsocket || !m_mqttsocket.isConnected())
                return 10013;
        }

        // The secret is logged as *** while user ID, app ID, push way and token are printed.
        Trace.log(2, "bindContext,(" + context.getUserId() + "," + context.getAppId()
                + "," + context.getPushWay() + "," + context.getToken() + ",***)");
        // Requires an app ID and a secret, plus either a token or a positive user ID. For example,
        // an empty token with userId 0 returns 10023 without sending anything. These checks run
        // after the reconnect, so an invalid call still opens a connection.
        if (context.getAppId().isEmpty() || context.getSecret().isEmpty()
                || (context.getToken().isEmpty() && context.getUserId()<=0)) {
            Trace.log(4, "bindContext error, param empty");
            return 10023;
        }

        // mqtt协议发送
        MqttConnect connectMQTT = new MqttConnect();
        connectMQTT.context.setProductKey(context.getAppId());
        connectMQTT.context.setToken(context.getSecret());
        connectMQTT.context.setDeviceId(context.getAccount());
        // Platform and push way are sent as enum ordinals; for example, KPUSH_PLATFORM_ANDROID
        // becomes 1 and KPUSH_WAY_EDU becomes 0.
        connectMQTT.context.setStatus((byte) context.getPlatform().ordinal());
        connectMQTT.context.setCount(context.getPushWay().ordinal());
        connectMQTT.context.setSdkVersion("2.2.0");
        // The user ID travels in the timestamp field, and the token is sent as the client ID.
        connectMQTT.context.setTimestamp((long) context.getUserId());
        connectMQTT.clientId = context.getToken();

        connectMQTT.cleanSession = false;
        connectMQTT.willFlag = false;
        // Keep-alive is 60 seconds as in an MQTT CONNECT. No will message is set, and the session
        // is not cleaned.
        connectMQTT.keepAlive = (short)60;
        connectMQTT.willRetain = false;

        m_nSeqNum++;

        connectMQTT.a(m_nSeqNum);

        // do { } while(false) lets break jump straight to the logging below on the first failure.
        do {
            ret = m_mqttsocket.writePacket(connectMQTT);
            if(0 != ret) {
                break;
            }

            MqttConnack in = new MqttConnack();
            // Other packet types are read into the same object and dropped. The loop ends only
            // when a type 2 packet arrives, whatever readPacket returns, and ret keeps the code of
            // the last read.
            do{
                ret = m_mqttsocket.readPacket(in);
            }while(in.getMsgType() != 2);

            // A nonzero return code in the acknowledgement becomes the method's result.
            if(in.returnCode != 0x00) {
                ret = in.returnCode;
                break;
            }
        }
        while(false);

        if (ret == 0)
            Trace.log(2, "bindContext ok");
        else
            Trace.log(4, "bindContext error(" + ret + ")");

        return ret;
    }

    @Override
    public int destroy() {
        // A second call does nothing and still returns 0. Later requests reconnect using the saved
        // address and port.
        if (m_mqttsocket != null)
        {
            m_mqttsocket.disconnect();
            m_mqttsocket = null;
        }
        return 0;
    }

    @Override
    protected void finalize() {
        destroy();
    }

    @Override
    public int init(String szServerUrl, int nAppPort) {
        int ret = 0;
        // The address and port are saved before connecting, so later reconnects can use them even
        // if this first attempt fails.
        m_szServerUrl = szServerUrl;
        m_nAppPort = nAppPort;

        ret = connect(szServerUrl, nAppPort);

        return ret;
    }

    @Override
    public int report(String szReportToken, long nReportId, String szReportBody, KPUSH_WAY ePushWay, Map<String, String> mapRsvParams) {
        int ret = 0;

        if(null == m_mqttsocket  || !m_mqttsocket.isConnected())
        {
            connect(m_szServerUrl, m_nAppPort);
            if (null == m_mqttsocket || !m_mqttsocket.isConnected())
                return 10013;
        }

        // mapRsvParams must be non-null, since its size is logged here.
        Trace.log(2, "report,(" + szReportToken + "," + nReportId + ","
                + szReportBody + "," + ePushWay + "," + mapRsvParams.size() + ")");
        // A body is required, plus either a token or a positive report ID. For example, body "x"
        // with an empty token and id 0 returns 10023.
        if (szReportBody.isEmpty() || (szReportToken.isEmpty() && nReportId<=0)) {
            Trace.log(4, "report error, param empty");
            return 10023;
        }

        MqttDataReport dataReportMQTT = new MqttDataReport();

        // The report ID travels in the timestamp field and the token in deviceId.
        dataReportMQTT.timestamp = nReportId;
        dataReportMQTT.content = szReportBody;
        dataReportMQTT.extras = mapRsvParams;
        m_nSeqNum++;
        dataReportMQTT.a(m_nSeqNum);

        dataReportMQTT.deviceId = szReportToken;
        dataReportMQTT.way = ePushWay;

        do {
            ret = m_mqttsocket.writePacket(dataReportMQTT);
            if(0 != ret) {
                break;
            }

            MqttDataReportAck in = new MqttDataReportAck();
            // Drops other packets until message type 34 arrives.
            do{
                ret = m_mqttsocket.readPacket(in);
            }while(in.getMsgType() != 34);

            // A nonzero result code in the acknowledgement becomes the return value.
            if(in.getResultCode() != 0x00){
                ret = in.getResultCode();
                break;
            }
        }
        while(false);

        if (ret == 0)
            Trace.log(2, "report ok");
        else
            Trace.log(4, "report error(" + ret + ")");

        return ret;
    }

    @Override
    public int subscribe(String szNickName, long nUserId, String szAppId, String[] pSubTopicsArray) {
        int ret = 0;

        if(null == m_mqttsocket  || !m_mqttsocket.isConnected())
        {
            connect(m_szServerUrl, m_nAppPort);
            if (null == m_mqttsocket || !m_mqttsocket.isConnected())
                return 10013;
        }

        // The topics array must be non-null, since its length is logged here.
        Trace.log(2, "subscribe,(" + szNickName + "," + nUserId + ","
                + szAppId + "," + pSubTopicsArray.length + ")");
        // Requires an app ID, plus either a nickname or a positive user ID.
        if (szAppId.isEmpty() || (szNickName.isEmpty() && nUserId <= 0)) {
            Trace.log(4, "subscribe error, param empty");
            return 10023;
        }

        // mqtt协议发送
        if(pSubTopicsArray != null) {
            MqttSubscribeEx mqttSub = new MqttSubscribeEx();
            // The user ID is sent in timestamp, the app ID in hostName and, further down, the
            // nickname in topic.
            mqttSub.timestamp = nUserId;
            mqttSub.hostName = szAppId;
            mqttSub.setTopics(pSubTopicsArray);

            m_nSeqNum++;
            mqttSub.a(m_nSeqNum);

            mqttSub.topic = szNickName;
            do {
                ret = m_mqttsocket.writePacket(mqttSub);
                if(0 != ret) {
                    break;
                }

                MqttSubackEx in = new MqttSubackEx();
                // Waits for message type 30. The acknowledgement's content is not examined, so a
                // result of 0 only means the write and the reads reported 0.
                do{
                    ret = m_mqttsocket.readPacket(in);
                }while(in.getMsgType() != 30);
            }
            while(false);
        }

        if (ret == 0)
            Trace.log(2, "subscribe ok");
        else
            Trace.log(4, "subscribe error(" + ret + ")");

        return ret;
    }

    @Override
    public int unbindContext(PushContext context) {
        int ret = 0;

        if(null == m_mqttsocket  || !m_mqttsocket.isConnected())
        {
            connect(m_szServerUrl, m_nAppPort);
            if (null == m_mqttsocket || !m_mqttsocket.isConnected())
                return 10013;
        }

        Trace.log(2, "unbindContext,(" + context.getUserId() + "," + context.getAppId()
                + "," + context.getPushWay() + "," + context.getToken() + ",***)");
        // Uses the same argument rule as bindContext, although only user ID, app ID and platform
        // go into the packet below.
        if (context.getAppId().isEmpty() || context.getSecret().isEmpty()
                || (context.getToken().isEmpty() && context.getUserId()<=0)) {
            Trace.log(4, "unbindContext error, param empty");
            return 10023;
        }

        MqttLogOut mqttLogOut = new MqttLogOut();
        mqttLogOut.setTimestamp(context.getUserId());
        mqttLogOut.setUserName(context.getAppId());
        // The platform ordinal is sent in the flags byte.
        mqttLogOut.setFlags(((byte) context.getPlatform().ordinal()));

        m_nSeqNum++;
        mqttLogOut.a(m_nSeqNum);

        do {
            ret = m_mqttsocket.writePacket(mqttLogOut);
            if(0 != ret) {
                break;
            }

            MqttLogOutAck in = new MqttLogOutAck();
            do{
                // Drops other packets until message type 28 arrives.
                ret = m_mqttsocket.readPacket(in);
            }while(in.getMsgType() != 28);

            // A nonzero code in the acknowledgement becomes the return value.
            if(in.getCode() != 0x00){
                ret = in.getCode();
                break;
            }
        }
        while(false);

        if (ret == 0)
            Trace.log(2, "unbindContext ok");
        else
            Trace.log(4, "unbindContext error(" + ret + ")");

        return ret;
    }

    @Override
    public int unsubscribe(String szNickName, long nUserId, String szAppId, String[] pSubTopicsArray) {
        int ret = 0;

        if(null == m_mqttsocket  || !m_mqttsocket.isConnected())
        {
            connect(m_szServerUrl, m_nAppPort);
            if (null == m_mqttsocket || !m_mqttsocket.isConnected())
                return 10013;
        }

        Trace.log(2, "unsubscribe,(" + szNickName + "," + nUserId + ","
                + szAppId + "," + pSubTopicsArray.length + ")");
        // Requires an app ID, plus either a nickname or a positive user ID; the topics array must
        // be non-null because its length is logged above.
        if (szAppId.isEmpty() || (szNickName.isEmpty() && nUserId <= 0)) {
            Trace.log(4, "unsubscribe error, param empty");
            return 10023;
        }

        // mqtt协议发送
        MqttUnsubscribeEx mqttUnSub = new MqttUnsubscribeEx();
        mqttUnSub.timestamp = nUserId;
        mqttUnSub.userName = szAppId;
        // The caller's array is stored in the packet as given.
        mqttUnSub.topics = pSubTopicsArray;

        m_nSeqNum++;
        mqttUnSub.a(m_nSeqNum);

        mqttUnSub.deviceId = szNickName;
        do {
            ret = m_mqttsocket.writePacket(mqttUnSub);
            if(0 != ret) {
                break;
            }

            MqttUnsubackEx in = new MqttUnsubackEx();
            // Waits for message type 32. As in subscribe, the acknowledgement's content is not
            // examined.
            do{
                ret = m_mqttsocket.readPacket(in);
            }while(in.getMsgType() != 32);
        }
        while(false);

        if (ret == 0)
            Trace.log(2, "unsubscribe ok");
        else
            Trace.log(4, "unsubscribe error(" + ret + ")");

        return ret;
    }
}
