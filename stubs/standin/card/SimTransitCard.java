// Stand-in for a city transit card (ISO-DEP, PBOC e-purse), physical or inside a SIM/eSE: its
// applications, files, purse and transaction log, answering the APDUs the app and the operator's
// server send.
package standin.card;

import cn.alberio.protocol.common.util.ByteUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A new-kind card holds the application A000000632010105 (city 8510, 19-digit number, log in SFI
 * 0x18); an old-kind card holds A00000000386980701 (city 8100, 16-digit number, log in SFI 0x1A).
 * Both answer SELECT of the wallet environment AID, of file 1001 (inner number, little-endian) and
 * of 3F00, READ BINARY SFI 05 (card type, status), GET BALANCE, READ RECORD, INITIALIZE FOR
 * LOAD/PURCHASE, CREDIT FOR LOAD, DEBIT FOR PURCHASE and UPDATE BINARY SFI 05. A student pass
 * (A00000000386980702, SFI 0x15) is there once {@link #setStudentPass} is called.
 */
public class SimTransitCard implements ApduCard {
    public static final String NEW_AID = "A000000632010105";
    public static final String OLD_AID = "A00000000386980701";
    public static final String PASS_AID = "A00000000386980702";
    public static final String WALLET_ENV_AID = "535A542E57414C4C45542E454E56";
    /** Card status byte in file 05: 01 in use, 00 not opened, 02 logged out. */
    public static final int STATUS_OPEN = 1, STATUS_NEW = 0, STATUS_CLOSED = 2;

    private static final byte[] OK = {(byte) 0x90, 0x00};
    private final boolean oldKind;
    private final byte[] appNo;
    private final int innerNo;
    private final byte[] file05 = new byte[32];
    private byte[] passFile;
    private long balance;
    private int onlineSeq;
    private int offlineSeq;
    private final List<byte[]> log = new ArrayList<byte[]>();
    private final SecureRandom random = new SecureRandom();
    /** Pending INITIALIZE: 'L' load, 'P' purchase; with its amount, terminal and session key. */
    private char pending;
    private long pendingAmount;
    private byte[] pendingTerminal;
    private byte[] sessionKey;
    private byte[] lastRandom;

    /**
     * @param oldKind  old-kind application instead of the new one
     * @param cardNo   the number printed on the card: 19 digits (new) or 16 hex digits (old)
     * @param innerNo  the number in file 1001, at most 999999999
     * @param balance  purse balance in fen
     * @param cardType card type byte (01 ordinary, A4 student ...)
     */
    public SimTransitCard(boolean oldKind, String cardNo, int innerNo, long balance, int cardType) {
        this.oldKind = oldKind;
        this.appNo = ByteUtil.codeBCD(oldKind ? cardNo : "0" + cardNo);
        this.innerNo = innerNo;
        this.balance = balance;
        file05[1] = (byte) cardType;
        file05[17] = (byte) cardType;
        file05[2] = STATUS_OPEN;
    }

    public synchronized long getBalance() {
        return balance;
    }

    public synchronized int getStatus() {
        return file05[2];
    }

    public synchronized void setStatus(int status) {
        file05[2] = (byte) status;
    }

    /** The application number as the server reads it from the SELECT answer. */
    public byte[] getAppNo() {
        return appNo.clone();
    }

    /** Adds a log record (newest first); type 02 load, 06 purchase. */
    public synchronized void addRecord(int type, long amount, String terminalHex, String yyyyMMddHHmmss) {
        byte[] r = ByteUtil.merge(ByteUtil.shortToBytes((short) log.size(), false), new byte[3],
                ByteUtil.intToBytes((int) amount, false), new byte[]{(byte) type},
                ByteUtil.codeBCD(terminalHex), ByteUtil.codeBCD(yyyyMMddHHmmss));
        log.add(0, r);
        if (log.size() > 10) {
            log.remove(10);
        }
    }

    /**
     * Student pass: validity (yyyyMMdd each), and the monthly ride counts of an odd and an even
     * year (two-digit BCD years, e.g. "23"; twelve counts each, BCD on the card like the years).
     */
    public synchronized void setStudentPass(String start, String end, String oddYear, int[] oddMonths, String evenYear, int[] evenMonths) {
        passFile = new byte[44];
        System.arraycopy(ByteUtil.codeBCD(start), 0, passFile, 2, 4);
        System.arraycopy(ByteUtil.codeBCD(end), 0, passFile, 6, 4);
        passFile[12] = ByteUtil.codeBCD(oddYear)[0];
        passFile[28] = ByteUtil.codeBCD(evenYear)[0];
        for (int i = 0; i < 12; i++) {
            passFile[13 + i] = ByteUtil.codeBCD(String.format("%02d", oddMonths[i]))[0];
            passFile[29 + i] = ByteUtil.codeBCD(String.format("%02d", evenMonths[i]))[0];
        }
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            return sw(0x6700);
        }
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
        switch (ins) {
            case 0xA4:
                return select(p1, data);
            case 0xB0:
                return readBinary(p1);
            case 0xB2:
                return readRecord(p1, p2);
            case 0xD6:
                return updateBinary(p1, p2, data);
            case 0x5C:
                return ok(ByteUtil.intToBytes((int) balance, false));
            case 0x50:
                return initialize(p1 == 0x01 ? 'P' : 'L', data);
            case 0x52:
                return creditForLoad(data);
            case 0x54:
                return debitForPurchase(data);
            default:
                return sw(0x6D00);
        }
    }

    private byte[] select(int p1, byte[] name) {
        String n = ByteUtil.bytesToHexString(name).toUpperCase();
        if (p1 == 0x00 && "1001".equals(n)) {
            byte[] fci = new byte[40];
            byte[] no = ByteUtil.intToBytes(innerNo, true);
            System.arraycopy(no, 0, fci, 36, 4);
            return ok(fci);
        }
        if (p1 == 0x00 && "3F00".equals(n) || WALLET_ENV_AID.equals(n)) {
            return ok(ByteUtil.codeBCD("6F00"));
        }
        if (n.equals(oldKind ? OLD_AID : NEW_AID)) {
            // Issuer data: city code, then the application number, at the places the app reads.
            byte[] fci = new byte[oldKind ? 44 : 42];
            fci[0] = 0x6F;
            fci[1] = (byte) (fci.length - 2);
            System.arraycopy(ByteUtil.codeBCD(oldKind ? "8100" : "8510"), 0, fci, oldKind ? 24 : 23, 2);
            System.arraycopy(appNo, 0, fci, oldKind ? 34 : 31, appNo.length);
            return ok(fci);
        }
        if (PASS_AID.equals(n) && passFile != null) {
            return ok(ByteUtil.codeBCD("6F00"));
        }
        return sw(0x6A82);
    }

    private byte[] readBinary(int p1) {
        if (p1 == 0x85) {
            return ok(file05.clone());
        }
        if (p1 == 0x95 && passFile != null) {
            return ok(passFile.clone());
        }
        return sw(0x6A82);
    }

    private byte[] updateBinary(int p1, int offset, byte[] data) {
        if (p1 != 0x85 || offset + data.length > file05.length) {
            return sw(0x6A82);
        }
        System.arraycopy(data, 0, file05, offset, data.length);
        return sw(0x9000);
    }

    private byte[] readRecord(int no, int p2) {
        if (p2 != ((oldKind ? 0x1A : 0x18) << 3 | 4)) {
            return sw(0x6A82);
        }
        if (no < 1 || no > log.size()) {
            return sw(0x6A83);
        }
        return ok(log.get(no - 1).clone());
    }

    /** data: key index 1, amount 4, terminal 6. */
    private byte[] initialize(char kind, byte[] data) {
        if (data.length != 11) {
            return sw(0x6700);
        }
        if (file05[2] != STATUS_OPEN) {
            return sw(0x6985);
        }
        pendingAmount = ByteUtil.bytesToInt_long(Arrays.copyOfRange(data, 1, 5), false);
        pendingTerminal = Arrays.copyOfRange(data, 5, 11);
        byte[] rnd = new byte[4];
        random.nextBytes(rnd);
        byte[] bal = ByteUtil.intToBytes((int) balance, false);
        if (kind == 'L') {
            byte[] seq = ByteUtil.shortToBytes((short) onlineSeq, false);
            sessionKey = Pboc.sessionKey(Pboc.loadKey(appNo), rnd, seq, ByteUtil.codeBCD("8000"));
            byte[] mac1 = Pboc.mac(sessionKey, bal, Arrays.copyOfRange(data, 1, 5), new byte[]{2}, pendingTerminal);
            pending = 'L';
            return ok(ByteUtil.merge(bal, seq, new byte[]{1, 0}, rnd, mac1));
        }
        byte[] seq = ByteUtil.shortToBytes((short) offlineSeq, false);
        sessionKey = null;
        pending = 'P';
        lastRandom = rnd;
        return ok(ByteUtil.merge(bal, seq, new byte[3], new byte[]{1, 0}, rnd));
    }

    /** data: date 4, time 3, MAC2 4. Answers the TAC. */
    private byte[] creditForLoad(byte[] data) {
        if (pending != 'L' || data.length != 11) {
            return sw(0x6985);
        }
        pending = 0;
        byte[] amount = ByteUtil.intToBytes((int) pendingAmount, false);
        byte[] dateTime = Arrays.copyOfRange(data, 0, 7);
        byte[] mac2 = Pboc.mac(sessionKey, amount, new byte[]{2}, pendingTerminal, dateTime);
        if (!Arrays.equals(mac2, Arrays.copyOfRange(data, 7, 11))) {
            return sw(0x9302);
        }
        balance += pendingAmount;
        onlineSeq++;
        addRecord(2, pendingAmount, ByteUtil.bytesToHexString(pendingTerminal), ByteUtil.bytesToHexString(dateTime));
        return ok(Pboc.mac(sessionKey, ByteUtil.intToBytes((int) balance, false), amount, pendingTerminal, dateTime));
    }

    /** data: terminal sequence 4, date 4, time 3, MAC1 4. Answers TAC and MAC2. */
    private byte[] debitForPurchase(byte[] data) {
        if (pending != 'P' || data.length != 15) {
            return sw(0x6985);
        }
        pending = 0;
        if (pendingAmount > balance) {
            return sw(0x9401);
        }
        byte[] amount = ByteUtil.intToBytes((int) pendingAmount, false);
        byte[] termSeq = Arrays.copyOfRange(data, 0, 4);
        byte[] dateTime = Arrays.copyOfRange(data, 4, 11);
        byte[] key = Pboc.sessionKey(Pboc.purchaseKey(appNo), lastRandom,
                ByteUtil.shortToBytes((short) offlineSeq, false), Arrays.copyOfRange(termSeq, 2, 4));
        if (!Arrays.equals(Pboc.mac(key, amount, new byte[]{6}, pendingTerminal, dateTime), Arrays.copyOfRange(data, 11, 15))) {
            return sw(0x9302);
        }
        balance -= pendingAmount;
        offlineSeq++;
        addRecord(6, pendingAmount, ByteUtil.bytesToHexString(pendingTerminal), ByteUtil.bytesToHexString(dateTime));
        return ok(ByteUtil.merge(Pboc.mac(key, amount, pendingTerminal, termSeq, dateTime), Pboc.mac(key, amount)));
    }

    private static byte[] ok(byte[] data) {
        return ByteUtil.merge(data, OK);
    }

    private static byte[] sw(int sw) {
        return ByteUtil.shortToBytes((short) sw, false);
    }
}
