/*
 * Builds FeliCa frames and exchanges them with a card through Android's NfcF. A Tag is connected
 * first, and polling then records the card's 8-byte IDm from the reply. All frames, whether from
 * the heartbeat or from business code, go through the synchronized transceive so that they do not
 * interleave.
 */
package com.torsanor.xdt.utils.card;

import android.nfc.tech.NfcF;

import java.io.IOException;
import java.util.Arrays;

/**
 * FeliCa 帧：首字节为整帧长度，其后为命令码和参数。
 */
public class FeliCa {
    /** 轮询命令码 */
    public static final byte COMMAND_POLLING = 0x00;
    /** 轮询应答码 */
    public static final byte RESPONSE_POLLING = 0x01;

    /** 卡的 8 字节制造 ID */
    public static class IDm {
        private final byte[] bytes;

        public IDm(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    /** 通过 NfcF 与一张 FeliCa 卡通讯 */
    public static class Tag {
        private final NfcF nfcF;
        /**
         * Stays null until a polling call succeeds, and is replaced on each later successful poll.
         */
        private IDm idm;

        public Tag(NfcF nfcF) {
            this.nfcF = nfcF;
        }

        public void connect() throws IOException {
            nfcF.connect();
        }

        /**
         * 按系统码轮询，记下卡的 IDm。卡未应答或应答不是轮询应答时抛出 IOException。
         */
        public byte[] polling(short systemCode) throws IOException {
            // The frame is length 6, the polling command, the system code high then low byte, and
            // two zero parameter bytes. For example, 0x8005 gives 06 00 80 05 00 00.
            byte[] cmd = {6, COMMAND_POLLING, (byte) (systemCode >> 8), (byte) systemCode, 0x00, 0x00};
            byte[] res = transceive(cmd);
            // Ten bytes is the least that holds the length byte, the response code and an 8-byte
            // IDm.
            if (res == null || res.length < 10 || res[1] != RESPONSE_POLLING) {
                throw new IOException("polling failed");
            }
            // Bytes 2 to 9 of the reply are the IDm.
            idm = new IDm(Arrays.copyOfRange(res, 2, 10));
            return res;
        }

        public IDm getIDm() {
            return idm;
        }

        /** 心跳线程和业务交互共用一张卡，逐帧串行 */
        public synchronized byte[] transceive(byte[] cmd) throws IOException {
            return nfcF.transceive(cmd);
        }
    }
}
