/*
 * Groups the channel's callback interfaces. Each has one method, except
 * IServiceHiidoMetricsStatisApi, and each is registered or set through IChannel.
 */
package com.yy.platform.baseservice;

import java.util.Map;

/**
 * What the service channel tells the app: its status, the server's broadcasts and unicasts, a
 * forced unbind, token checks and bind errors, the token it asks for, and its statistics.
 */
public interface IChannelListener {

    /** The channel's status (3: connected, 6: bound, others: not connected). */
    interface IChannelStatusNotify {
        void onStatus(int status);
    }

    /** Gives the token of a user that the channel binds. */
    interface ITokenProvider {
        byte[] getToken(long uid);
    }

    interface IForceUnBindNotify {
        /**
         * The arguments are ForceOutPacket's code, reason and extra, in that order.
         */
        void onForceOut(int code, String reason, String extra);
    }

    interface IServiceBroadcastNotify {
        /**
         * The arguments follow BroadcastPacket's fields in the same order, from groupType through
         * headers.
         */
        void onBroadCast(long groupType, long groupId, String serverName, String funcName, String protoType,
                         byte[] message, Map<String, String> headers);
    }

    interface IServiceStrGroupBroadcastNotify {
        void onBroadCastFromStrGroup(long groupType, String groupId, String serverName, String funcName,
                                     String protoType, byte[] message);
    }

    interface IServiceUnicastNotify {
        void onUnicast(String serverName, String funcName, String protoType, byte[] message,
                       Map<String, String> headers);
    }

    interface ITokenVerifyNotify {
        void onVerifyResult(long uid, int result);
    }

    interface IBindVerifyErrNotify {
        /**
         * The same three fields as onForceOut, since BindVerifyErrPacket reuses ForceOutPacket's
         * layout.
         */
        void onBindVerifyError(int code, String reason, String extra);
    }

    /** Told of a packet the server refused: the code, the request and the response. */
    interface IReportPktApi {
        void reportPktError(int code, String request, String response);
    }

    /** Where the channel's statistics go: events with their fields, counters and return codes. */
    interface IServiceHiidoMetricsStatisApi {
        void reportStatisticContentTemporary(String act, Map<String, Integer> intFields,
                                             Map<String, Long> longFields, Map<String, String> stringFields);

        /**
         * scode, uri, name and count line up with a CountReport and one of its Counters.
         */
        void reportCount(int scode, String uri, String name, long count);

        void reportReturnCode(int scode, String uri, long timeConsumption, String code);
    }
}
