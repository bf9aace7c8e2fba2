/*
 * Sends a request packet over a TCP socket to one of two configured servers and turns the byte
 * reply into a typed 7102 package. send and sendToPost share one Socket field: each opens it on
 * demand, writes the request and reads one reply through ByteUtil.getPackageFromSocket. Each then
 * closes the socket unless the reply parses as a Command7102, in which case the next call to
 * either method reuses the open connection. bytesToPackage7102 picks a parser by the 4-byte field
 * at offset 30 and then the 3-byte code at offset 27, and each private parser slices fixed-width
 * fields that share one header layout. Host, port and timeout values come from the classpath
 * resource /assets/iszt.properties, which is loaded again on every lookup.
 */
package com.torsanor.xdt.utils.card.send;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.common.PackageUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.Command7102;
import cn.alberio.protocol.iface.model.pakg.p7102.E7102;
import cn.alberio.protocol.iface.model.pakg.p7102.NFCLogOut7102;
import cn.alberio.protocol.iface.model.pakg.p7102.RechargeConsume7102;
import cn.alberio.protocol.iface.model.pakg.p7102.SWPOpen7102;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;

public class FishSendService {
    /**
     * Field initializers run on construction, so building an instance loads the properties
     * resource four times. A key missing from the file leaves its field null, and the failure only
     * shows later, when Integer.valueOf or the socket address rejects it inside the send methods'
     * try block.
     */
    private String ip = getValue("ip");
    private String port = getValue("port");
    private String post_ip = getValue("post_ip");
    private String post_port = getValue("post_port");


    /**
     * 与服务端进行通信
     *
     * @param bytes 请求包
     * @return 7102
     */
    public Package7102 send(byte[] bytes) {
        // Returns the parsed reply, or on any exception an E7102 that carries result code 30102
        // and the request's own business type. The timeout values are read here on each call but
        // only used when a new socket has to be opened.
        Package7102 package7102;
        OutputStream output;
        InputStream input;
        byte[] receivedBytes;
        String readTimeOut = getValue("readTimeOut");
        String connecTimeOut = getValue("connecTimeOut");

        try {
            // A non-null client means an earlier reply was a Command7102 and its connection was
            // left open. That socket is reused as is, with the timeouts it was opened with.
            if (client == null) {
                client = new Socket();
                // The read timeout must be set so that a silent server makes getPackageFromSocket
                // throw instead of blocking forever. Integer.valueOf throws NumberFormatException
                // for a missing or non-numeric setting, which the catch below turns into the error
                // package.
                client.setSoTimeout(Integer.valueOf(readTimeOut));
                InetSocketAddress socketAddress = new InetSocketAddress(ip, Integer.valueOf(port));
                client.connect(socketAddress, Integer.valueOf(connecTimeOut));
            }

            output = client.getOutputStream();
            // The whole request is written in one call; the reply is then read from the same
            // connection.
            output.write(bytes);

            input = client.getInputStream();
            receivedBytes = ByteUtil.getPackageFromSocket(input, false);
        } catch (Exception e) {
            // The socket is dropped on every failure so that the next call reconnects instead of
            // reusing a connection whose state is unknown.
            closeClient();
            package7102 = new E7102();
            // Only sztResult and businessType are filled in; every other field of this E7102 stays
            // at whatever the E7102 constructor leaves.
            package7102.setSztResult(ByteUtil.intToBytes(30102, false));
            // The business type is copied from the request so that the caller can match the error
            // to the transaction it sent. Anything PackageUtil does not recognise as a 7100
            // package is read with the 7101 layout.
            if (PackageUtil.isPackage7100(bytes)) {
                package7102.setBusinessType(PackageUtil.getBusinessTypeFrom7100(bytes));
            } else {
                package7102.setBusinessType(PackageUtil.getBusinessTypeFrom7101(bytes));
            }
            return package7102;
        }
        // Parsing happens outside the try, so an exception thrown while parsing is not turned into
        // an error package.
        package7102 = bytesToPackage7102(receivedBytes);

        // Only a Command7102 keeps the connection, because further exchanges on the same socket
        // follow it. Every other reply type ends the session, and client is nulled so that the
        // next call opens a fresh socket.
        if (!(package7102 instanceof Command7102)) {
            try {
                // Closing a socket's output stream also closes the socket itself, so the later
                // close calls act on a socket that is already closed.
                output.close();
                input.close();
                client.close();
                client = null;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return package7102;
    }

    /**
     * Works like send but against post_ip and post_port, with fixed 5000 ms connect and read
     * timeouts instead of configured ones. On failure it recognises an 8100 request instead of a
     * 7100 request. It uses the same client field as send, so a connection that either method left
     * open is reused here whatever address it reached.
     */
    public Package7102 sendToPost(byte[] bytes) {
        Package7102 package7102;
        OutputStream output;
        InputStream input;
        byte[] receivedBytes;
        try {
            if (client == null) {
                client = new Socket();
                // The 5000 ms read timeout makes a stalled reply throw SocketTimeoutException,
                // which the catch below handles.
                client.setSoTimeout(5000);
                InetSocketAddress socketAddress = new InetSocketAddress(post_ip, Integer.valueOf(post_port));
                client.connect(socketAddress, 5000);
            }

            output = client.getOutputStream();
            output.write(bytes);

            input = client.getInputStream();
            receivedBytes = ByteUtil.getPackageFromSocket(input, false);
        } catch (Exception e) {
            // As in send, the socket is discarded on any failure and a fixed error package with
            // result code 30102 is returned.
            closeClient();
            package7102 = new E7102();
            package7102.setSztResult(ByteUtil.intToBytes(30102, false));
            // Requests that are not 8100 packages take their business type from the 7101 layout.
            if (PackageUtil.isPackage8100(bytes)) {
                package7102.setBusinessType(PackageUtil.getBusinessTypeFrom8100(bytes));
            } else {
                package7102.setBusinessType(PackageUtil.getBusinessTypeFrom7101(bytes));
            }
            return package7102;
        }
        package7102 = bytesToPackage7102(receivedBytes);

        // Keeps the connection open only for command replies, which matches send's handling
        // because the two methods share the same client field.
        if (!(package7102 instanceof Command7102)) {
            try {
                output.close();
                input.close();
                client.close();
                client = null;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return package7102;
    }

    /**
     * 将7102包转换成相应的包
     *
     * @param bytes 7102包
     * @return 相应包
     */
    public Package7102 bytesToPackage7102(byte[] bytes) {

        // The dispatch uses two header fields. Bytes 30 to 33 are the result field, since 2
        // skipped bytes plus tpdu 5, encryption 1, message type 2, serial number 16, retry 1 and
        // business type 3 add up to 30. Bytes 27 to 29 are the business type. Because
        // ArrayUtils.subarray clamps its bounds, a reply shorter than 34 bytes matches no code and
        // is parsed as an E7102.
        byte[] processCode;

        // The command check runs first, so a command reply is recognised whatever its business
        // type.
        if (Arrays.equals(ArrayUtils.subarray(bytes, 30, 34), ByteUtil.codeBCD("00000007"))) {
            return bytesToCommand7102(bytes);
        }

        // Any result other than the two accepted codes, 00000000 and 00040000, yields an E7102,
        // before the business type is looked at.
        if (!Arrays.equals(ArrayUtils.subarray(bytes, 30, 34), ByteUtil.codeBCD("00000000"))
                && !Arrays.equals(ArrayUtils.subarray(bytes, 30, 34), ByteUtil.codeBCD("00040000"))) {
            return bytesToE7102(bytes);
        }

        // The business type is used as a process code. It is compared with the
        // TransactionProcessCode constants using Arrays.equals, which compares contents rather
        // than references.
        processCode = ArrayUtils.subarray(bytes, 27, 30);

        // Three different codes share one layout and are all parsed into RechargeConsume7102.
        if (Arrays.equals(processCode, TransactionProcessCode.SWP_RECHARGE) || Arrays.equals(processCode, TransactionProcessCode.RECHARGE)
                || Arrays.equals(processCode, TransactionProcessCode.CONSUME)) {
            return bytesToRechargeConsume7102(bytes);
        }

        if (Arrays.equals(processCode, TransactionProcessCode.SWP_OPEN)) {
            return bytesToSWPOpen7102(bytes);
        }

        // The SWP_LGOUT code produces an NFCLogOut7102.
        if (Arrays.equals(processCode, TransactionProcessCode.SWP_LGOUT)) {
            return bytesToSWPLogout7102(bytes);
        }

        if (Arrays.equals(processCode, TransactionProcessCode.CHECKCCARD)) {
            return bytesToCheckCCard7102(bytes);
        }

        if (Arrays.equals(processCode, TransactionProcessCode.CHECKCARD)) {
            return bytesToCheckCard7102(bytes);
        }
        // Codes not matched above, including the LOCK and ACTIVE constants, which this method
        // never checks, fall back to the shorter E7102 layout.
        return bytesToE7102(bytes);
    }

    /**
     * Opens, loads and closes /assets/iszt.properties on every call and returns the value for the
     * key, or null when the key is absent. If load throws an IOException the trace is printed and
     * the empty Properties object makes the result null.
     */
    private String getValue(String string) {
        InputStream inputStream = null;
        Properties property = new Properties();
        try {
            inputStream = getClass().getResourceAsStream("/assets/iszt.properties");
            property.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    // The stream is closed in finally whether or not load succeeded.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return property.getProperty(string);
    }

    /**
     * Closes the shared socket, ignoring a close error apart from printing it, and always nulls
     * the field so that the next send or sendToPost connects again.
     */
    private void closeClient() {
        try {
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        client = null;
    }

    /**
     * Manual check of the dispatcher: builds an E7102 in memory, serialises it with getPackage and
     * parses it back without opening a socket. Constructing the service still reads the properties
     * file for its four fields.
     */
    public static void main(String[] args) {


        E7102 e7102 = new E7102();
        // The business type set here equals TransactionProcessCode.RECHARGE. Which parser is
        // chosen still depends on the result bytes at offset 30 that getPackage writes.
        e7102.setBusinessType(ByteUtil.codeBCD("801110"));
        e7102.setStep(new byte[]{5});
        e7102.setSztResult(ByteUtil.intToBytes(30003, false));
        e7102.setLxrBusinessSN(ByteUtil.getBytes("2017051700000019"));
        FishSendService fishSendService = new FishSendService();

        // Prints the class the dispatcher picked and the first byte of its step field, showing
        // whether the round trip kept step 5.
        Package7102 package7102 = fishSendService.bytesToPackage7102(e7102.getPackage());

        System.out.println(package7102.getClass());
        System.out.println(package7102.getStep()[0]);
    }

    /**
     * Parses the reply shared by the recharge, SWP recharge and consume codes. Each field starts
     * where the previous one ended: start advances by the last length before len is set to the
     * next width. ArrayUtils.subarray clamps its bounds, so a short reply gives truncated or empty
     * fields instead of an exception. The full layout ends at byte 114.
     */
    private RechargeConsume7102 bytesToRechargeConsume7102(byte[] data) {
        RechargeConsume7102 rechargeConsume7102 = new RechargeConsume7102();


        int start = 0;
        int len = 0;

        // The first two bytes are skipped: len becomes 2 with start still 0, so the first start +=
        // len moves to offset 2.
        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setMessageType(messageType);

        start += len;
        len = 16;
        // The 16-byte serial number covers offsets 10 to 25, which puts retry at 26 and the
        // business type at 27, the offsets bytesToPackage7102 checks.
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setBusinessType(businessType);

        start += len;
        len = 4;
        // The result at offsets 30 to 33 is the field the dispatcher already required to be
        // 00000000 or 00040000.
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setStep(step);

        start += len;
        len = 4;
        // This value from offsets 35 to 38 is replaced later by a second setChargeMoney call.
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setSztPosSN(sztPosSN);

        // From offset 61 the layout carries the physical ID length and an 8-byte physical ID (62
        // to 69), so sztResult lands at 70 to 73 here but at 61 in the E7102 layout.
        start += len;
        len = 1;
        byte[] phyIDLen = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setPhyIDLen(phyIDLen);

        start += len;
        len = 8;
        byte[] phyID = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setPhyID(phyID);

        start += len;
        len = 4;
        byte[] sztResult = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setSztResult(sztResult);

        start += len;
        len = 2;
        byte[] sw = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setSw(sw);

        start += len;
        len = 12;
        byte[] batchNo = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setBatchNo(batchNo);

        start += len;
        len = 4;
        byte[] centerTradeSN = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setCenterTradeSN(centerTradeSN);

        start += len;
        len = 9;
        byte[] sztCardNo = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setSztCardNo(sztCardNo);

        start += len;
        len = 1;
        byte[] sztCardType = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setSztCardType(sztCardType);

        start += len;
        len = 4;
        byte[] chargeMoney2 = ArrayUtils.subarray(data, start, start + len);
        // A second setChargeMoney call overwrites the amount read at offset 35, so the object ends
        // up holding bytes 102 to 105.
        rechargeConsume7102.setChargeMoney(chargeMoney2);

        start += len;
        len = 4;
        byte[] bofMoney = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setBofMoney(bofMoney);

        start += len;
        len = 4;
        // eofMoney covers offsets 110 to 113, the last bytes this parser reads; anything after
        // them is ignored.
        byte[] eofMoney = ArrayUtils.subarray(data, start, start + len);
        rechargeConsume7102.setEofMoney(eofMoney);

        return rechargeConsume7102;
    }

    /**
     * Parses a card query reply. It shares the layout up to sw at offsets 74 and 75 with the
     * recharge parser, then reads card data and ten fixed 23-byte trade records starting at offset
     * 100. For example, record 10 spans 307 to 329, so a full reply is 330 bytes.
     */
    private CheckCard7102 bytesToCheckCard7102(byte[] data) {
        CheckCard7102 checkCard7102 = new CheckCard7102();

        int start = 0;
        int len = 0;

        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setMessageType(messageType);

        start += len;
        len = 16;
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setBusinessType(businessType);

        start += len;
        len = 4;
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setStep(step);

        start += len;
        len = 4;
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setSztPosSN(sztPosSN);

        start += len;
        len = 1;
        byte[] phyIDLen = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setPhyIDLen(phyIDLen);

        start += len;
        len = 8;
        byte[] phyID = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setPhyID(phyID);

        start += len;
        len = 4;
        byte[] sztResult = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setSztResult(sztResult);

        start += len;
        len = 2;
        byte[] sw = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setSw(sw);

        start += len;
        len = 9;
        // Card fields start at offset 76: face number 76 to 84, type 85, status 86, wallet balance
        // 87 to 90, then the validity range 91 to 98.
        byte[] cardFaceNo = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setCardFaceNo(cardFaceNo);

        start += len;
        len = 1;
        byte[] cardType = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setCardType(cardType);

        start += len;
        len = 1;
        byte[] cardStatus = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setCardStatus(cardStatus);

        start += len;
        len = 4;
        byte[] walletBalance = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setWalletBalance(walletBalance);

        start += len;
        len = 4;
        byte[] effectiveDateStart = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setEffectiveDateStart(effectiveDateStart);

        start += len;
        len = 4;
        byte[] effectiveDateEnd = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setEffectiveDatetEnd(effectiveDateEnd);

        start += len;
        len = 1;
        // The trade count at offset 99 is only stored. All ten record slots are sliced whatever it
        // says, and slots beyond the reply's end come back empty or truncated.
        byte[] tradeCount = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeCount(tradeCount);

        start += len;
        len = 23;
        // Record n starts at 100 + 23 × (n − 1); record 2, for example, starts at 123.
        byte[] tradeRecord1 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord1(tradeRecord1);

        start += len;
        len = 23;
        byte[] tradeRecord2 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord2(tradeRecord2);

        start += len;
        len = 23;
        byte[] tradeRecord3 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord3(tradeRecord3);

        start += len;
        len = 23;
        byte[] tradeRecord4 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord4(tradeRecord4);

        start += len;
        len = 23;
        byte[] tradeRecord5 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord5(tradeRecord5);

        start += len;
        len = 23;
        byte[] tradeRecord6 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord6(tradeRecord6);

        start += len;
        len = 23;
        byte[] tradeRecord7 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord7(tradeRecord7);

        start += len;
        len = 23;
        byte[] tradeRecord8 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord8(tradeRecord8);

        start += len;
        len = 23;
        byte[] tradeRecord9 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord9(tradeRecord9);

        start += len;
        len = 23;
        byte[] tradeRecord10 = ArrayUtils.subarray(data, start, start + len);
        checkCard7102.setTradeRecord10(tradeRecord10);
        return checkCard7102;
    }

    /**
     * Parses the reply for the other card query code. It follows the bytesToCheckCard7102 layout
     * up to the validity end date at offsets 95 to 98, then inserts a 1-byte flag at 99 and a
     * 4-byte terminal number at 100 to 103. This pushes the trade count to 104 and the records to
     * 105.
     */
    private CheckCCard7102 bytesToCheckCCard7102(byte[] data) {
        CheckCCard7102 checkCCard7102 = new CheckCCard7102();

        int start = 0;
        int len = 0;

        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setMessageType(messageType);

        start += len;
        len = 16;
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setBusinessType(businessType);

        start += len;
        len = 4;
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setStep(step);

        start += len;
        len = 4;
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setSztPosSN(sztPosSN);

        start += len;
        len = 1;
        byte[] phyIDLen = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setPhyIDLen(phyIDLen);

        start += len;
        len = 8;
        byte[] phyID = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setPhyID(phyID);

        start += len;
        len = 4;
        byte[] sztResult = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setSztResult(sztResult);

        start += len;
        len = 2;
        byte[] sw = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setSw(sw);

        start += len;
        len = 9;
        byte[] cardFaceNo = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setCardFaceNo(cardFaceNo);

        start += len;
        len = 1;
        byte[] cardType = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setCardType(cardType);

        start += len;
        len = 1;
        byte[] cardStatus = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setCardStatus(cardStatus);

        start += len;
        len = 4;
        byte[] walletBalance = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setWalletBalance(walletBalance);

        start += len;
        len = 4;
        byte[] effectiveDateStart = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setEffectiveDateStart(effectiveDateStart);

        start += len;
        len = 4;
        byte[] effectiveDateEnd = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setEffectiveDatetEnd(effectiveDateEnd);

        start += len;
        len = 1;
        byte[] startEndFlag = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setStartEndFlag(startEndFlag);

        start += len;
        len = 4;
        byte[] terminalNum = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTerminalNum(terminalNum);

        start += len;
        len = 1;
        byte[] tradeCount = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeCount(tradeCount);

        start += len;
        len = 23;
        // Record n starts at 105 + 23 × (n − 1), so record 10 spans 312 to 334 and a full reply is
        // 335 bytes.
        byte[] tradeRecord1 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord1(tradeRecord1);

        start += len;
        len = 23;
        byte[] tradeRecord2 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord2(tradeRecord2);

        start += len;
        len = 23;
        byte[] tradeRecord3 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord3(tradeRecord3);

        start += len;
        len = 23;
        byte[] tradeRecord4 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord4(tradeRecord4);

        start += len;
        len = 23;
        byte[] tradeRecord5 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord5(tradeRecord5);

        start += len;
        len = 23;
        byte[] tradeRecord6 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord6(tradeRecord6);

        start += len;
        len = 23;
        byte[] tradeRecord7 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord7(tradeRecord7);

        start += len;
        len = 23;
        byte[] tradeRecord8 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord8(tradeRecord8);

        start += len;
        len = 23;
        byte[] tradeRecord9 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord9(tradeRecord9);

        start += len;
        len = 23;
        byte[] tradeRecord10 = ArrayUtils.subarray(data, start, start + len);
        checkCCard7102.setTradeRecord10(tradeRecord10);

        return checkCCard7102;
    }

    /**
     * Parses the short error layout, used for rejected results, unknown codes and too-short
     * replies. Unlike the other parsers it has no physical ID fields, so sztResult is read
     * directly after sztPosSN, at offsets 61 to 64.
     */
    private static E7102 bytesToE7102(byte[] data) {
        E7102 e7102 = new E7102();

        int start = 0;
        int len = 0;

        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        e7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        e7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        e7102.setMessageType(messageType);

        start += len;
        len = 16;
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        e7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        e7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        e7102.setBusinessType(businessType);

        start += len;
        len = 4;
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        e7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        e7102.setStep(step);

        start += len;
        len = 4;
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        e7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        e7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        e7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        e7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        e7102.setSztPosSN(sztPosSN);

        // Nothing after offset 64 is read; any further bytes in the reply are ignored.
        start += len;
        len = 4;
        byte[] sztResult = ArrayUtils.subarray(data, start, start + len);
        e7102.setSztResult(sztResult);

        return e7102;
    }

    /**
     * Parses a command reply, the one type that keeps the socket open in send and sendToPost. It
     * follows the shared header and the physical ID (62 to 69), then a 1-byte APDU count at 70 and
     * the command data from offset 71 onward.
     */
    private Command7102 bytesToCommand7102(byte[] data) {
        Command7102 command7102 = new Command7102();

        int start = 0;
        int len = 0;

        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        command7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        command7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        command7102.setMessageType(messageType);

        start += len;
        len = 16;
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        command7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        command7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        command7102.setBusinessType(businessType);

        start += len;
        len = 4;
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        command7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        command7102.setStep(step);

        start += len;
        len = 4;
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        command7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        command7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        command7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        command7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        command7102.setSztPosSN(sztPosSN);

        start += len;
        len = 1;
        byte[] phyIDLen = ArrayUtils.subarray(data, start, start + len);
        command7102.setPhyIDLen(phyIDLen);

        start += len;
        len = 8;
        byte[] phyID = ArrayUtils.subarray(data, start, start + len);
        command7102.setPhyID(phyID);

        start += len;
        len = 1;
        // apduSum is stored but not used to size capdu; all remaining bytes go into capdu however
        // many commands they hold.
        byte[] apduSum = ArrayUtils.subarray(data, start, start + len);
        command7102.setApduSum(apduSum);

        start += len;
        // Setting len to data.length makes the end index go past the array. ArrayUtils.subarray
        // clamps it, so capdu receives every byte from 71 to the end, or an empty array if the
        // reply stops before 71.
        len = data.length;
        byte[] capdu = ArrayUtils.subarray(data, start, start + len);
        command7102.setCapdu(capdu);

        return command7102;
    }

    /**
     * Parses the SWP logout reply: the shared header through sztPosSN, then the physical ID length
     * at 61 and the physical ID at 62 to 69, 70 bytes in all.
     */
    private NFCLogOut7102 bytesToSWPLogout7102(byte[] data) {
        NFCLogOut7102 sWPLogout7102 = new NFCLogOut7102();

        int start = 0;
        int len = 0;

        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setMessageType(messageType);

        start += len;
        len = 16;
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setBusinessType(businessType);

        start += len;
        len = 4;
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setStep(step);

        start += len;
        len = 4;
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setSztPosSN(sztPosSN);

        start += len;
        len = 1;
        byte[] phyIDLen = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setPhyIDLen(phyIDLen);

        start += len;
        len = 8;
        byte[] phyID = ArrayUtils.subarray(data, start, start + len);
        sWPLogout7102.setPhyID(phyID);
        return sWPLogout7102;
    }

    /**
     * Parses the SWP open reply. It matches the recharge layout through the card type at offset
     * 101 but has no second amount, so bofMoney sits at 102 and eofMoney at 106. Five further
     * fields follow, ending at byte 128.
     */
    private SWPOpen7102 bytesToSWPOpen7102(byte[] data) {
        SWPOpen7102 sWPOpen7102 = new SWPOpen7102();

        int start = 0;
        int len = 0;

        len += 2;

        start += len;
        len = 5;
        byte[] tpdu = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setTpdu(tpdu);

        start += len;
        len = 1;
        byte[] encryption = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setEncryption(encryption);

        start += len;
        len = 2;
        byte[] messageType = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setMessageType(messageType);

        start += len;
        len = 16;
        byte[] lxrBusinessSN = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setLxrBusinessSN(lxrBusinessSN);

        start += len;
        len = 1;
        byte[] retry = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setRetry(retry);

        start += len;
        len = 3;
        byte[] businessType = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setBusinessType(businessType);

        start += len;
        len = 4;
        byte[] result = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setResult(result);

        start += len;
        len = 1;
        byte[] step = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setStep(step);

        start += len;
        len = 4;
        byte[] chargeMoney = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setChargeMoney(chargeMoney);

        start += len;
        len = 3;
        byte[] tradeTime = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setTradeTime(tradeTime);

        start += len;
        len = 2;
        byte[] tradeDate = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setTradeDate(tradeDate);

        start += len;
        len = 12;
        byte[] centerSN = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setCenterSN(centerSN);

        start += len;
        len = 5;
        byte[] sztPosSN = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setSztPosSN(sztPosSN);

        start += len;
        len = 1;
        byte[] phyIDLen = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setPhyIDLen(phyIDLen);

        start += len;
        len = 8;
        byte[] phyID = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setPhyID(phyID);

        start += len;
        len = 4;
        byte[] sztResult = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setSztResult(sztResult);

        start += len;
        len = 2;
        byte[] sW = ArrayUtils.subarray(data, start, start + len);
        // This setter is named setsW, while the other parsers call setSw.
        sWPOpen7102.setsW(sW);

        start += len;
        len = 12;
        byte[] batchNo = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setBatchNo(batchNo);

        start += len;
        len = 4;
        byte[] centerTradeSN = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setCenterTradeSN(centerTradeSN);

        start += len;
        len = 9;
        byte[] sztCardNo = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setSztCardNo(sztCardNo);

        start += len;
        len = 1;
        byte[] sztCardType = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setSztCardType(sztCardType);

        start += len;
        len = 4;
        byte[] bofMoney = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setBofMoney(bofMoney);

        start += len;
        len = 4;
        byte[] eofMoney = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setEofMoney(eofMoney);

        start += len;
        len = 1;
        // After the balances come trade type at 110, card serial at 111 and 112, a 7-byte
        // date-time at 113 to 119, tAC at 120 to 123 and alDate at 124 to 127.
        byte[] tradeType = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setTradeType(tradeType);

        start += len;
        len = 2;
        byte[] cardSN = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setCardSN(cardSN);

        start += len;
        len = 7;
        byte[] dateTime = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setDateTime(dateTime);

        start += len;
        len = 4;
        byte[] tAC = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.settAC(tAC);

        start += len;
        len = 4;
        byte[] alDate = ArrayUtils.subarray(data, start, start + len);
        sWPOpen7102.setAlDate(alDate);
        return sWPOpen7102;
    }


    /**
     * The one connection shared by send and sendToPost. It is null when no connection is open, is
     * set when either method connects, and is cleared by closeClient or after any reply that is
     * not a Command7102.
     */
    private Socket client;

    /**
     * Business type codes, produced by ByteUtil.codeBCD, that bytesToPackage7102 compares with
     * bytes 27 to 29 of a reply. Interface fields are implicitly public static final, so each
     * array is built once, when the interface is initialised.
     */
    interface TransactionProcessCode {
        byte[] CHECKCARD = ByteUtil.codeBCD("800010");
        byte[] CHECKCCARD = ByteUtil.codeBCD("800012");
        byte[] CONSUME = ByteUtil.codeBCD("803710");
        byte[] RECHARGE = ByteUtil.codeBCD("801110");
        byte[] SWP_OPEN = ByteUtil.codeBCD("800116");
        byte[] SWP_RECHARGE = ByteUtil.codeBCD("801121");
        byte[] SWP_LGOUT = ByteUtil.codeBCD("807114");
        /**
         * LOCK and ACTIVE are not checked by bytesToPackage7102, so a reply with either code is
         * parsed as an E7102.
         */
        byte[] LOCK = ByteUtil.codeBCD("807710");
        byte[] ACTIVE = ByteUtil.codeBCD("820100");
    }
}
