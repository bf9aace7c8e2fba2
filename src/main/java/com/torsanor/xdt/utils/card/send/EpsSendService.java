/*
 * Sends a request over a new TCP socket and reads back one length-prefixed reply, which it wraps
 * in an EPSPackage. send reads the host, port and both timeouts through getValue, connects, writes
 * the request bytes, and then hands the input stream to getPackageFromSocket. getPackageFromSocket
 * reads a 4-byte decimal text header whose count includes the header itself, then reads the body
 * that follows. The client and ePSPackage fields are overwritten on every call, so an instance
 * only ever holds the socket and reply of its latest exchange.
 */
package com.torsanor.xdt.utils.card.send;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.protocol.common.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;

/**
 * 通过socket发送EPS报文并读取返回的报文
 */

public class EpsSendService {
    /**
     * Socket of the latest send call; it is closed again in send's finally block.
     */
    private Socket client;
    private EPSPackage ePSPackage;


    /**
     * Host, port and both timeouts are read from the properties file on every call. If connecting
     * or reading throws, null comes back.
     */
    public EPSPackage send(byte[] sendBytes) {
        String ip = getValue("ota_ip");
        String port = getValue("ota_port");
        // ota_port must be present and numeric, since parseInt runs before the try block and its
        // exception is not caught here.
        InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, Integer.parseInt(port));
        // Reset so that a failed exchange returns null instead of the previous reply.
        ePSPackage = null;
        try {
            client = new Socket();
            client.connect(inetSocketAddress, new Integer(getValue("ota_connecTimeOut")));
            // With a read timeout set, a stalled peer ends in SocketTimeoutException, which is an
            // IOException; it is caught below and send returns null.
            client.setSoTimeout(new Integer(getValue("ota_readTimeOut")));

            OutputStream out = client.getOutputStream();
            out.write(sendBytes);

            InputStream input = client.getInputStream();
            // Blocks until the whole frame is read, the peer closes the stream, or the read
            // timeout fires.
            byte[] receivedBytes = getPackageFromSocket(input);
            ePSPackage = new EPSPackage(receivedBytes);

            //关闭所有socket连接
            input.close();
            out.close();
            client.close();

        } catch (SocketException e) {

        } catch (IOException e) {

        } finally {
            try {
                // Runs on the error paths too, so the socket is released; on success it was
                // already closed, and closing a closed Socket has no effect.
                client.close();
            } catch (IOException e) {
            }
        }
        return ePSPackage;
    }

    /**
     * Loads the properties resource again on every lookup and returns null for a key that is
     * absent.
     */
    private String getValue(String properties) {
        Properties p = new Properties();
        InputStream in = getClass().getResourceAsStream("/assets/iszt.properties");
        try {
            p.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return p.getProperty(properties);
    }

    /**
     * 以十进制方式读取，数据包为字符串，+4(包含这4个字节的长度)
     */
    private byte[] getPackageFromSocket(InputStream in) throws IOException {
        // Body accumulator; it stays empty when the 4-byte header cannot be read in full.
        byte[] receivedBytes = new byte[0];
        byte[] dataLenBytes = new byte[4];

        int len = 0;
        // read may return fewer bytes than asked, so the loop repeats until all 4 header bytes
        // arrive or the stream ends.
        while (len < 4) {
            int readLen = in.read(dataLenBytes, len, 4 - len);
            if (readLen < 0) {
                break;
            }
            len += readLen;
        }
        if (len == 4) {
            // The header is decimal text that counts its own 4 bytes, e.g. "0012" means 8 body
            // bytes follow.
            int dataLen = Integer.valueOf(ByteUtil.getString(dataLenBytes)) - 4;

            byte[] buffer = new byte[256];
            len = 0;

            while (len < dataLen) {
                int readLen = in.read(buffer);
                if (readLen < 0) {
                    // 连接已关闭
                    break;
                }
                len += readLen;
                receivedBytes = ByteUtil.merge(receivedBytes,
                        ArrayUtils.subarray(buffer, 0, readLen));
            }
        }
        // The header stays at the front, so EPSPackage receives the whole frame; if the stream
        // ended early, the body is shorter than the header says.
        return ByteUtil.merge(dataLenBytes, receivedBytes);
    }
}
