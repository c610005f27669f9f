/*
 * Frames MQTT-style packets over a socket whose adapter class is loaded by name, and reports every
 * outcome as an int status code, with 0 for success. initSocketClass must run before connect,
 * because connect creates the adapter from the loaded class and opens the data streams on it.
 * writePacket and readPacket then work on those streams only while the connected flag is set. Any
 * I/O failure calls disconnect, which closes the streams and adapter and clears the flag.
 * readPacket reads the fixed header, the variable-length size and the payload, then decodes the
 * packet and copies its status into the caller's packet.
 */
package com.edu.push;

import com.edu.common.Trace;
import com.ibm.mqtt.MqttAdapter;
import com.ibm.mqtt.MqttApplyToken;
import com.ibm.mqtt.MqttApplyTokenAck;
import com.ibm.mqtt.MqttConnack;
import com.ibm.mqtt.MqttDataReportAck;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttIsSubs;
import com.ibm.mqtt.MqttIsSubsAck;
import com.ibm.mqtt.MqttLogOut;
import com.ibm.mqtt.MqttLogOutAck;
import com.ibm.mqtt.MqttPacket;
import com.ibm.mqtt.MqttPingreq;
import com.ibm.mqtt.MqttPingresp;
import com.ibm.mqtt.MqttPuback;
import com.ibm.mqtt.MqttPubcomp;
import com.ibm.mqtt.MqttPublish;
import com.ibm.mqtt.MqttPubrec;
import com.ibm.mqtt.MqttPubrel;
import com.ibm.mqtt.MqttSuback;
import com.ibm.mqtt.MqttSubackEx;
import com.ibm.mqtt.MqttSubscribe;
import com.ibm.mqtt.MqttSubscribeEx;
import com.ibm.mqtt.MqttUnsuback;
import com.ibm.mqtt.MqttUnsubackEx;
import com.ibm.mqtt.MqttUnsubscribe;
import com.ibm.mqtt.MqttUnsubscribeEx;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TcpSocket {
    private String url;
    private Class socketClass = null;
    private MqttAdapter adapter = null;
    
    private DataInputStream inputStream = null;
    private DataOutputStream outputStream = null;
    
    /**
     * Set only by a successful connect and cleared by disconnect; the read and write methods
     * refuse to run while it is false.
     */
    private boolean connected = false;
    /**
     * Defaults to 5 and is replaced by initSocketClass; connect passes it to the adapter's
     * setTimeOut.
     */
    private int timeout = 5;
    
    public int initSocketClass(int timeOut)
    {
        try
        {
            timeout = timeOut;
            // If the class is missing, socketClass stays null and the call returns 10012; a later
            // connect would then fail with 10014.
            socketClass = Class.forName("com.ibm.mqtt.j2se.MqttJavaNetSocket");
        }
        catch (ClassNotFoundException e)
        {
            Trace.log(4,"ClassNotFoundException: " + e.getMessage());
            return 10012;
        }
        
        return 0;
    }
    
    /**
     * Returns 10013 when not connected, 10015 for a null packet, 10016 on an I/O error and 10018
     * on any other error; both error cases also tear down the connection.
     */
    public int writePacket(MqttPacket packet)
    {
        if (null == outputStream || !connected)
        {
            return 10013;
        }
        
        if (null == packet)
        {
            return 10015;
        }
        
        try
        {
            byte[] data = packet.d();
            byte[] header = packet.f();
            
            packet.a(true);
            
            // Either part may be null, and a null part is skipped, so a packet with neither part
            // only triggers the flush.
            if (null != header)
            {
                outputStream.write(header);
            }
            
            if (null != data)
            {
                outputStream.write(data);
            }
            outputStream.flush();
        }
        catch (IOException e)
        {
            Trace.log(4, "" + e.getMessage());
            disconnect();
            return 10016;
        }
        catch (Exception e)
        {
            Trace.log(4, "" + e.getMessage());
            disconnect();
            return 10018;
        }
        
        return 0;
    }
    
    public int connect(String ip)
    {   
        Trace.log(2,"connect url(" + ip + ")");
        try
        {
            url = ip;
            
            // Throws a NullPointerException if initSocketClass has not loaded the class; the
            // generic handler turns it into 10014.
            adapter = (MqttAdapter) socketClass.newInstance();
            adapter.setTimeOut(timeout);
            adapter.setConnection(url,0);
            
            inputStream = new DataInputStream(adapter.getInputStream());
            outputStream = new DataOutputStream(adapter.getOutputStream());
            
            connected = true;
        }
        catch (IOException e)
        {
            Trace.log(4,"IOException: " + e.getMessage());
            // Releases whatever the adapter opened before the failure, so a retry starts from
            // empty state.
            disconnect();
            return 10002;
        }
        catch (Exception e)
        {
            Trace.log(4,"Exception: " + e.getMessage());
            disconnect();
            return 10014;
        }
        
        Trace.log(2,"connect end.");
        
        return 0;
    }
    
    public boolean isConnected()
    {
        return connected;
    }
    
    public void disconnect()
    {
        try
        {
            // Each stream is closed through the adapter rather than directly, and each reference
            // is nulled even if it was already null, so calling disconnect twice is harmless.
            if (null != outputStream && null != adapter)
            {
                adapter.closeOutputStream();
            }
            outputStream = null;
            
            if (null != inputStream && null != adapter)
            {
                adapter.closeInputStream();
            }
            inputStream = null;
            
            if (null != adapter)
            {
                adapter.close();
            }
            adapter = null;
        }
        catch (IOException e)
        {
            Trace.log(4,"disconnect IOException:" + e.getMessage());
        }
        catch (Exception e)
        {
            Trace.log(4,"disconnect Exception:" + e.getMessage());
        }
        // Cleared after the try block, so the connection reads as closed even when closing the
        // adapter throws.
        connected = false;
    }
    
    /**
     * Returns 0 on success, 10013 when not connected, 10017 when a read throws, 10020 for a
     * malformed or ended header and 10021 when decoding fails.
     */
    public int readPacket(MqttPacket packet)
    {
        // Sized for three header bytes plus up to four length bytes; the length loop stops with
        // 10020 once the array is full.
        byte[] header = new byte[7];
        
        int readOffset = 0;
        int readSize = 1;           // MQTT's own packets: one header byte
        int remaining = 1;
        int pkl = 0;        // packet length
        int hl = 0;         // total packet length
        int retval = 0;
        int hadRead = 0;
        
        if (null == inputStream || !connected)
        {
            return 10013;
        }

        // 1. read header
        while (connected)
        {
            if (retval > 0)
            {
                readOffset += retval;
                if (readOffset >= remaining)
                {
                    readOffset = remaining - 1;
                }

                remaining -= retval;        
                if (remaining < 0)
                {
                    remaining = 0;
                }
            }
            
            try
            {
                Trace.log(1, "read offset(" + readOffset + ") size(" + remaining + ") hadRead(" + hadRead + ")");
                // Only the first header byte is requested here. A read of 0 bytes loops again, and
                // end of stream (-1) makes hadRead negative, which ends in error 10020.
                retval = inputStream.read(header, readOffset, remaining);
            }
            catch (Exception e)
            {
                Trace.log(4, "read header exception:" + e.getMessage());
                disconnect();
                return 10017;
            }
            
            hadRead += retval;
            if (hadRead == readSize)
            {
                Trace.log(1,"read " + retval + "bytes of head");
                break;
            }
            else if (hadRead >= 0 && hadRead < readSize)
            {
                Trace.log(1,"read "+ retval + "bytes of head, go on...");
                continue;
            }
            else
            {
                Trace.log(4,"read " + hadRead + "bytes of head, error");
                disconnect();
                return 10020;
            }
        }
        
        // the push server's extension packets: 0, then the type and flags bytes
        if (connected && header[0] == 0)
        {
            try
            {
                inputStream.readFully(header, 1, 2);
                readSize = 3;
            }
            catch (Exception e)
            {
                Trace.log(4, "read header exception:" + e.getMessage());
                disconnect();
                return 10017;
            }
        }

        // 2. read packet length
        if (connected)
        {
            try
            {
                int valueByte = 0;
                int multiplier = 1;
                // Decodes the variable-length size, seven bits per byte with the high bit meaning
                // more follow. For example, bytes 0xC1 then 0x02 give 65 + 2 × 128 = 321.
                do
                {
                    valueByte = inputStream.read();
                    if (valueByte < 0 || readSize >= header.length)
                    {
                        Trace.log(4, "read packet length error, length bytes:" + (readSize - 3));
                        disconnect();
                        return 10020;
                    }
                    header[readSize++] = (byte) valueByte;
                    pkl += (valueByte & 127) * multiplier;
                    multiplier *= 128;
                }
                while ((valueByte & 128) != 0);
            }
            catch(Exception e)
            {
                Trace.log(4, "read packet length exception:" + e.getMessage());
                disconnect();
                return 10017;
            }
        }
        
        // 3. read payload
        hl = pkl + readSize;              // packet length(payload) + header length
        // Holds the header bytes followed by the payload, so the payload starts at offset
        // readSize, which is the offset decodePacket receives.
        byte[] value = new byte[hl];
        
        for (int i = 0; i < readSize; ++i)
        {
            value[i] = header[i];
        }
        
        readOffset = 0;
        // A standard packet takes its type from the top four bits of the first byte, so 0x30 gives
        // 3. An extension packet combines the two bytes after the 0 marker, so 0x00 0x22 gives
        // 0x22.
        short cmd = (value[0] != 0) ? (short) ((value[0] & 0xff) >> 4) : (value.length >= 2) ? (short) ((value[0] << 8) + value[1]) : 0;
        // Reads until all pkl payload bytes have arrived, since one read may return fewer. A
        // zero-length payload exits on the first pass.
        while (connected)
        {
            if (pkl > 0)
            {
                try
                {
                    retval = inputStream.read(value, readSize + readOffset, pkl);
                    pkl -= retval;
                    readOffset += retval;
                }
                catch (Exception e)
                {
                    Trace.log(4, "read packet payload exception:" + e.getMessage());
                    disconnect();
                    return 10017;
                }
            }
            
            if (pkl <= 0)
            {
                break;
            }
            
            Trace.log(1, "read packet payload remain:" + pkl);
        }
        
        // 4. decode packet, and hand its status to the caller's packet of the same type
        try
        {
            // Only three reply types hand a status back to the caller, and only when the caller
            // passed the same type. Other packets, and a null result, are decoded and then
            // dropped.
            MqttPacket reply = decodePacket(value, readSize, cmd);
            if (packet instanceof MqttConnack && reply instanceof MqttConnack)
                ((MqttConnack) packet).returnCode = ((MqttConnack) reply).returnCode;
            else if (packet instanceof MqttDataReportAck && reply instanceof MqttDataReportAck)
                ((MqttDataReportAck) packet).setResultCode(((MqttDataReportAck) reply).getResultCode());
            else if (packet instanceof MqttLogOutAck && reply instanceof MqttLogOutAck)
                ((MqttLogOutAck) packet).setCode(((MqttLogOutAck) reply).getCode());
        }
        catch (Exception e)
        {
            Trace.log(4, "decode exception:" + e.getMessage());
            // The connection is kept open here: the whole packet has already been consumed, so the
            // stream is still aligned on the next one.
            return 10021;
        }
        
        return 0;
    }
    
    @SuppressWarnings("unused")
    private MqttPacket decodePacket(byte[] value, int offset,short cmd) throws MqttException
    {
        MqttPacket packet = null;
        if (value == null) return packet;
        
        switch (cmd)
        {
            case 0x1 : break;//connect
            case 0x2 : packet = new MqttConnack(value,offset);
                break;
            case 0x3 : packet = new MqttPublish(value, offset);
                break;
            case 0x4 : packet = new MqttPuback(value, offset);
                break;
            case 0x5 : packet = new MqttPubrec(value, offset);
                break;
            case 0x6 : packet = new MqttPubrel(value, offset);
                break;
            case 0x7 : packet = new MqttPubcomp(value, offset);
                break;
            case 0x8 : packet = new MqttSubscribe(value,offset);
                break;
            case 0x9 : packet = new MqttSuback(value,offset);
                break;
            case 0x0a: packet = new MqttUnsubscribe(value,offset);
                break;
            case 0x0b: packet = new MqttUnsuback(value,offset);
                break;
            case 0x0c: packet = new MqttPingreq(value, offset);
                break;
            case 0x0d: packet = new MqttPingresp(value,offset);
                break;
            case 0x0e: break;//disconnect
            case 0x0f: packet = new MqttIsSubs(value,offset);
                break;
            case 0x10: packet = new MqttIsSubsAck(value,offset);
                break;
            case 0x11: packet = new MqttApplyToken(value,offset);
                break;
            case 0x12: packet = new MqttApplyTokenAck(value,offset);
                break;
            case 0x13: packet = new MqttLogOut(value,offset);
                break;
            case 0x1C: packet = new MqttLogOutAck(value,offset);
                break;
            case 0x1D: packet = new MqttSubscribeEx(value,offset);
                break;
            case 0x1E: packet = new MqttSubackEx(value,offset);
                break;
            case 0x1F: packet = new MqttUnsubscribeEx(value,offset);
                break;
            case 0x20: packet = new MqttUnsubackEx(value,offset);
                break;
            case 0x22: packet = new MqttDataReportAck(value,offset);
                break;
            default  : Trace.log(4,"unknown packet, cmd:" + cmd);
                break;
        }

        return packet;
    }
}
