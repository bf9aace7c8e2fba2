// Stand-in for one transaction of the card operator's server: the rounds of APDUs (or FeliCa
// frames) it has the app run on the card, and the checks of their answers.
package standin.operator;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.Command7102;
import cn.alberio.protocol.iface.model.pakg.p7102.E7102;
import cn.alberio.protocol.iface.model.pakg.p7102.RechargeConsume7102;
import cn.alberio.protocol.iface.model.pakg.p7102.SWPOpen7102;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.ArrayUtils;

import standin.card.Pboc;
import standin.card.SimFeliCaCard;
import standin.card.SimTransitCard;

/**
 * Rounds (the step of each Command7102; the app answers at step + 1):
 * <ul>
 * <li>recharge 801110/801121: 1 SELECT + INITIALIZE FOR LOAD (MAC1 checked), 3 CREDIT FOR LOAD
 * (TAC checked), 5 GET BALANCE; final at 6.</li>
 * <li>purchase 803710: 1 SELECT + INITIALIZE FOR PURCHASE, 3 DEBIT FOR PURCHASE (MAC2 checked),
 * 5 GET BALANCE; final at 6.</li>
 * <li>card query 800010: 1 SELECT + GET BALANCE + READ BINARY 05 + READ RECORD 1..10; final at 2.
 * Under an exception order (one whose write ended unknown) the log tells whether the write is on
 * the card, and settles the order.</li>
 * <li>C card query 800012: 1 polling, 3 two reads (attributes and purse, history); final at 4.</li>
 * <li>C card recharge 801110/801121 (physical type 0): 1 polling, 3 a read of the attributes and
 * purse, 5 a write of the purse with the load; final at 6.</li>
 * <li>SWP open 800116 / logout 807114: 1 SELECT + READ BINARY 05 + GET BALANCE, 3 UPDATE BINARY
 * of the status, 5 SELECT + READ BINARY 05 (status checked); final at 6.</li>
 * </ul>
 */
class Transaction {
    private static final byte[] TERMINAL = ByteUtil.codeBCD("112233445566");
    private static final AtomicLong SERIAL = new AtomicLong(1);
    private static final int BALANCE_LIMIT = 100000;

    private final OperatorServer server;
    private final String businessType;
    private final int phyType;
    private final long amount;
    private final String orderNo;
    private final byte[] lxrBusinessSN;
    private byte[] appNo;
    private byte[] sessionKey;
    private byte[] dateTime;
    private byte[] termSeq;
    private long balanceBefore;
    private byte[] idm;
    /** A load or purchase for an order: its end is reported once; written: the write command went out. */
    private boolean forOrder;
    private boolean written;

    Transaction(OperatorServer server, byte[] p7100) {
        this.server = server;
        this.businessType = ByteUtil.bytesToHexString(ArrayUtils.subarray(p7100, 11, 14));
        this.phyType = p7100[70];
        this.amount = ByteUtil.bytesToInt_long(ArrayUtils.subarray(p7100, 89, 93), false);
        byte[] paymentSN = ArrayUtils.subarray(p7100, 93, 157);
        int start = 0;
        while (start < paymentSN.length && paymentSN[start] == 0) {
            start++;
        }
        this.orderNo = ByteUtil.getString(ArrayUtils.subarray(paymentSN, start, paymentSN.length));
        this.idm = ArrayUtils.subarray(p7100, 72, 80);
        this.lxrBusinessSN = ByteUtil.getBytes(String.format("%016d", SERIAL.getAndIncrement()));
    }

    private boolean isLoad() {
        return "801110".equals(businessType) || "801121".equals(businessType);
    }

    /** Answer to the 7100. */
    Package7102 open() {
        if (isLoad() && !server.takeOrder(orderNo, amount)) {
            return fail(0, 30016);
        }
        forOrder = !orderNo.isEmpty() && (isLoad() || "803710".equals(businessType) || "807114".equals(businessType));
        String aid = phyType == 3 ? SimTransitCard.OLD_AID : SimTransitCard.NEW_AID;
        if (isLoad() && phyType == 0) {
            return command(1, polling());
        }
        if (isLoad()) {
            return command(1, select(aid), apdu("805000020B01", ByteUtil.intToBytes((int) amount, false), TERMINAL));
        }
        if ("803710".equals(businessType)) {
            return command(1, select(aid), apdu("805001020B01", ByteUtil.intToBytes((int) amount, false), TERMINAL));
        }
        if ("800010".equals(businessType)) {
            byte[][] reads = new byte[13][];
            reads[0] = select(aid);
            reads[1] = ByteUtil.codeBCD("805C000204");
            reads[2] = ByteUtil.codeBCD("00B0850000");
            for (int i = 1; i <= 10; i++) {
                reads[2 + i] = new byte[]{0x00, (byte) 0xB2, (byte) i, (byte) ((phyType == 3 ? 0x1A : 0x18) << 3 | 4), 0x00};
            }
            return command(1, reads);
        }
        if ("800012".equals(businessType)) {
            return command(1, polling());
        }
        if ("800116".equals(businessType) || "807114".equals(businessType)) {
            return command(1, select(aid), ByteUtil.codeBCD("00B0850000"), ByteUtil.codeBCD("805C000204"));
        }
        Package7102 done = new E7102();
        return header(done, 0);
    }

    /** Answer to a 7101. */
    Package7102 next(byte[] p7101) {
        int step = p7101[30];
        List<byte[]> answers = split(ArrayUtils.subarray(p7101, 69, p7101.length));
        if ("800012".equals(businessType)) {
            return feliCa(step, answers);
        }
        if (isLoad() && phyType == 0) {
            return feliCaLoad(step, answers);
        }
        // a card check's log reads may find fewer than ten records
        for (byte[] answer : "800010".equals(businessType) ? answers.subList(0, Math.min(3, answers.size())) : answers) {
            if (!ok(answer)) {
                return fail(step, step <= 2 ? 20017 : 20019);
            }
        }
        if (step == 2) {
            return checkFirstRound(answers);
        }
        if (step == 4) {
            return checkWrite(answers.get(0));
        }
        if (step == 6) {
            return finish(answers);
        }
        return fail(step, 20018);
    }

    private Package7102 checkFirstRound(List<byte[]> answers) {
        appNo = appNo(answers.get(0));
        byte[] init = answers.get(1);
        balanceBefore = ByteUtil.bytesToInt_long(ArrayUtils.subarray(init, 0, 4), false);
        byte[] amountBytes = ByteUtil.intToBytes((int) amount, false);
        dateTime = ByteUtil.codeBCD(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        if (isLoad()) {
            sessionKey = Pboc.sessionKey(Pboc.loadKey(appNo), ArrayUtils.subarray(init, 8, 12),
                    ArrayUtils.subarray(init, 4, 6), ByteUtil.codeBCD("8000"));
            if (!Arrays.equals(ArrayUtils.subarray(init, 12, 16),
                    Pboc.mac(sessionKey, ArrayUtils.subarray(init, 0, 4), amountBytes, new byte[]{2}, TERMINAL))) {
                return fail(2, 20016);
            }
            if (balanceBefore + amount > BALANCE_LIMIT) {
                return fail(2, 20010);
            }
            written = true;
            return command(3, apdu("805200000B", dateTime, Pboc.mac(sessionKey, amountBytes, new byte[]{2}, TERMINAL, dateTime)));
        }
        if ("803710".equals(businessType)) {
            if (balanceBefore < amount) {
                return fail(2, 20011);
            }
            termSeq = ByteUtil.intToBytes((int) SERIAL.getAndIncrement(), false);
            sessionKey = Pboc.sessionKey(Pboc.purchaseKey(appNo), ArrayUtils.subarray(init, 11, 15),
                    ArrayUtils.subarray(init, 4, 6), ArrayUtils.subarray(termSeq, 2, 4));
            written = true;
            return command(3, apdu("805401000F", termSeq, dateTime,
                    Pboc.mac(sessionKey, amountBytes, new byte[]{6}, TERMINAL, dateTime)));
        }
        if ("800010".equals(businessType)) {
            balanceBefore = ByteUtil.bytesToInt_long(ArrayUtils.subarray(answers.get(1), 0, 4), false);
            CheckCard7102 p = new CheckCard7102();
            p.setCardFaceNo(faceNo());
            p.setCardType(new byte[]{answers.get(2)[1]});
            p.setWalletBalance(ByteUtil.intToBytes((int) balanceBefore, false));
            byte[][] log = new byte[10][];
            boolean found = false;
            OperatorServer.Pending pending = server.unsettled(orderNo, ByteUtil.bytesToHexString(appNo));
            for (int i = 0; i < 10; i++) {
                byte[] r = answers.size() > 3 + i && ok(answers.get(3 + i)) ? ArrayUtils.subarray(answers.get(3 + i), 0, 23) : new byte[23];
                log[i] = r;
                found |= pending != null && Arrays.equals(ArrayUtils.subarray(r, 5, 23), pending.record);
            }
            setRecords(p, log);
            if (pending != null) {
                server.settled(orderNo, cardNo(), found ? OperatorServer.Outcome.DONE : OperatorServer.Outcome.FAILED, null);
            }
            return header(p, 2);
        }
        byte[] file05 = answers.get(1);
        balanceBefore = ByteUtil.bytesToInt_long(ArrayUtils.subarray(answers.get(2), 0, 4), false);
        boolean opening = "800116".equals(businessType);
        int expected = opening ? SimTransitCard.STATUS_NEW : SimTransitCard.STATUS_OPEN;
        if (file05[2] != expected) {
            return fail(2, 20018);
        }
        byte status = (byte) (opening ? SimTransitCard.STATUS_OPEN : SimTransitCard.STATUS_CLOSED);
        written = true;
        return command(3, ByteUtil.merge(ByteUtil.codeBCD("00D6850201"), new byte[]{status}));
    }

    private Package7102 checkWrite(byte[] answer) {
        String aid = phyType == 3 ? SimTransitCard.OLD_AID : SimTransitCard.NEW_AID;
        byte[] amountBytes = ByteUtil.intToBytes((int) amount, false);
        if (isLoad()) {
            byte[] tac = Pboc.mac(sessionKey, ByteUtil.intToBytes((int) (balanceBefore + amount), false), amountBytes, TERMINAL, dateTime);
            if (!Arrays.equals(ArrayUtils.subarray(answer, 0, 4), tac)) {
                return fail(4, 20019);
            }
        } else if ("803710".equals(businessType)) {
            if (!Arrays.equals(ArrayUtils.subarray(answer, 4, 8), Pboc.mac(sessionKey, amountBytes))) {
                return fail(4, 20019);
            }
        } else {
            return command(5, select(aid), ByteUtil.codeBCD("00B0850000"));
        }
        return command(5, select(aid), ByteUtil.codeBCD("805C000204"));
    }

    private Package7102 finish(List<byte[]> answers) {
        if ("800116".equals(businessType) || "807114".equals(businessType)) {
            int status = answers.get(1)[2];
            boolean opening = "800116".equals(businessType);
            if (status != (opening ? SimTransitCard.STATUS_OPEN : SimTransitCard.STATUS_CLOSED)) {
                return fail(6, 20019);
            }
            server.record(new OperatorServer.Record(businessType, ByteUtil.bytesToHexString(appNo), 0, balanceBefore, balanceBefore));
            report(OperatorServer.Outcome.DONE);
            Package7102 p = OperatorServer.newFinal(businessType);
            if (p instanceof SWPOpen7102) {
                ((SWPOpen7102) p).setSztCardNo(faceNo());
                ((SWPOpen7102) p).setBofMoney(ByteUtil.intToBytes((int) balanceBefore, false));
                ((SWPOpen7102) p).setEofMoney(ByteUtil.intToBytes((int) balanceBefore, false));
            }
            return header(p, 6);
        }
        long after = ByteUtil.bytesToInt_long(ArrayUtils.subarray(answers.get(1), 0, 4), false);
        long expected = isLoad() ? balanceBefore + amount : balanceBefore - amount;
        if (after != expected) {
            return fail(6, 20015);
        }
        server.record(new OperatorServer.Record(businessType, ByteUtil.bytesToHexString(appNo), amount, balanceBefore, after));
        report(OperatorServer.Outcome.DONE);
        return consumed(faceNo(), after);
    }

    private Package7102 consumed(byte[] cardNo, long after) {
        RechargeConsume7102 p = new RechargeConsume7102();
        p.setPhyIDLen(new byte[]{8});
        p.setPhyID(new byte[8]);
        p.setSw(ByteUtil.codeBCD("9000"));
        p.setBatchNo(new byte[12]);
        p.setCenterTradeSN(ArrayUtils.subarray(lxrBusinessSN, 12, 16));
        p.setSztCardNo(cardNo);
        p.setSztCardType(new byte[1]);
        p.setBofMoney(ByteUtil.intToBytes((int) balanceBefore, false));
        p.setEofMoney(ByteUtil.intToBytes((int) after, false));
        return header(p, 6);
    }

    /** C card load: polling, a read of the attributes and purse, the purse written with the load. */
    private Package7102 feliCaLoad(int step, List<byte[]> answers) {
        byte[] answer = answers.isEmpty() ? new byte[0] : answers.get(0);
        if (step == 2) {
            if (answer.length < 18 || answer[1] != 0x01) {
                return fail(2, 20017);
            }
            idm = ArrayUtils.subarray(answer, 2, 10);
            return command(3, read(new int[]{SimFeliCaCard.SVC_ATTR, SimFeliCaCard.SVC_PURSE}, new int[][]{{0, 0}, {1, 0}}));
        }
        if (step == 4) {
            if (!readOk(answer, 2)) {
                return fail(4, 20017);
            }
            appNo = ArrayUtils.subarray(answer, 13, 22);
            byte[] purse = ArrayUtils.subarray(answer, 29, 45);
            balanceBefore = ByteUtil.bytesToInt_long(ArrayUtils.subarray(purse, 0, 4), false);
            if (balanceBefore + amount > BALANCE_LIMIT) {
                return fail(4, 20010);
            }
            byte[] frame = ByteUtil.merge(new byte[]{0x08}, idm, new byte[]{1}, ByteUtil.shortToBytes((short) SimFeliCaCard.SVC_PURSE, true),
                    new byte[]{1, (byte) 0x80, 0}, ByteUtil.intToBytes((int) (balanceBefore + amount), false), ArrayUtils.subarray(purse, 4, 16));
            dateTime = ByteUtil.codeBCD(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            written = true;
            return command(5, ByteUtil.merge(new byte[]{(byte) (frame.length + 1)}, frame));
        }
        if (step != 6 || answer.length != 12 || answer[1] != 0x09 || answer[10] != 0 || answer[11] != 0) {
            return fail(step, 20019);
        }
        server.record(new OperatorServer.Record(businessType, ByteUtil.bytesToHexString(idm), amount, balanceBefore, balanceBefore + amount));
        report(OperatorServer.Outcome.DONE);
        return consumed(appNo, balanceBefore + amount);
    }

    private static byte[] polling() {
        return ByteUtil.codeBCD("0600" + Integer.toHexString(SimFeliCaCard.SYSTEM_CODE) + "0000");
    }

    /** C card: polling, then reads of the attributes, purse and history services. */
    private Package7102 feliCa(int step, List<byte[]> answers) {
        if (step == 2) {
            byte[] poll = answers.isEmpty() ? null : answers.get(0);
            if (poll == null || poll.length < 18 || poll[1] != 0x01) {
                return fail(2, 20017);
            }
            idm = ArrayUtils.subarray(poll, 2, 10);
            return command(3, read(new int[]{SimFeliCaCard.SVC_ATTR, SimFeliCaCard.SVC_PURSE}, new int[][]{{0, 0}, {1, 0}}),
                    read(new int[]{SimFeliCaCard.SVC_HISTORY}, history()));
        }
        if (answers.size() != 2 || !readOk(answers.get(0), 2) || !readOk(answers.get(1), 10)) {
            return fail(step, 20017);
        }
        byte[] attr = ArrayUtils.subarray(answers.get(0), 13, 29);
        byte[] purse = ArrayUtils.subarray(answers.get(0), 29, 45);
        CheckCCard7102 p = new CheckCCard7102();
        p.setCardFaceNo(ArrayUtils.subarray(attr, 0, 9));
        p.setCardType(new byte[]{attr[9]});
        p.setCardStatus(new byte[]{attr[10]});
        p.setStartEndFlag(new byte[]{attr[11]});
        p.setTerminalNum(ArrayUtils.subarray(attr, 12, 16));
        p.setWalletBalance(ArrayUtils.subarray(purse, 0, 4));
        p.setEffectiveDateStart(ArrayUtils.subarray(purse, 4, 8));
        p.setEffectiveDatetEnd(ArrayUtils.subarray(purse, 8, 12));
        byte[][] records = new byte[10][];
        int count = 0;
        for (int i = 0; i < 10; i++) {
            byte[] h = ArrayUtils.subarray(answers.get(1), 13 + 16 * i, 29 + 16 * i);
            records[i] = new byte[23];
            if (h[9] != 0) {
                // amount 4, type 1, terminal 4 (+2 zero bytes), date and time 7
                records[i] = ByteUtil.merge(new byte[5], ArrayUtils.subarray(h, 0, 5), new byte[2], ArrayUtils.subarray(h, 5, 16));
                count++;
            }
        }
        p.setTradeCount(new byte[]{(byte) count});
        setRecords(p, records);
        return header(p, step);
    }

    /** The ten log records of a card check, unused ones zero. */
    private static void setRecords(CheckCard7102 p, byte[][] records) {
        p.setTradeRecord1(records[0]);
        p.setTradeRecord2(records[1]);
        p.setTradeRecord3(records[2]);
        p.setTradeRecord4(records[3]);
        p.setTradeRecord5(records[4]);
        p.setTradeRecord6(records[5]);
        p.setTradeRecord7(records[6]);
        p.setTradeRecord8(records[7]);
        p.setTradeRecord9(records[8]);
        p.setTradeRecord10(records[9]);
    }

    private static int[][] history() {
        int[][] blocks = new int[10][];
        for (int i = 0; i < 10; i++) {
            blocks[i] = new int[]{0, i};
        }
        return blocks;
    }

    private byte[] read(int[] services, int[][] blocks) {
        byte[] frame = ByteUtil.merge(new byte[]{0x06}, idm, new byte[]{(byte) services.length});
        for (int s : services) {
            frame = ByteUtil.merge(frame, ByteUtil.shortToBytes((short) s, true));
        }
        frame = ByteUtil.merge(frame, new byte[]{(byte) blocks.length});
        for (int[] b : blocks) {
            frame = ByteUtil.merge(frame, new byte[]{(byte) (0x80 | b[0]), (byte) b[1]});
        }
        return ByteUtil.merge(new byte[]{(byte) (frame.length + 1)}, frame);
    }

    private static boolean readOk(byte[] answer, int blocks) {
        return answer.length == 13 + 16 * blocks && answer[1] == 0x07 && answer[10] == 0 && answer[11] == 0;
    }

    /** The application number from the SELECT answer, at the places the app itself reads. */
    private byte[] appNo(byte[] fci) {
        return phyType == 3 ? ArrayUtils.subarray(fci, 34, 42) : ArrayUtils.subarray(fci, 31, 41);
    }

    /** The card number as the app shows it: a C card's text, an old card's 16 digits, a new card's 19. */
    private String cardNo() {
        if (appNo == null) {
            return "";
        }
        String hex = ByteUtil.bytesToHexString(appNo);
        return phyType == 0 ? ByteUtil.getString(appNo) : phyType == 3 ? hex : hex.substring(1);
    }

    /** The last nine digits of the card number, as text. */
    private byte[] faceNo() {
        String no = ByteUtil.bytesToHexString(appNo);
        return ByteUtil.getBytes(no.substring(no.length() - 9));
    }

    private Package7102 fail(int step, int sztResult) {
        end();
        return header(OperatorServer.fail(new E7102(), step, 1, sztResult), step);
    }

    /** The transaction ends without its final success: its order's write failed, or is not known once sent. */
    void end() {
        report(written ? OperatorServer.Outcome.UNKNOWN : OperatorServer.Outcome.FAILED);
    }

    private void report(OperatorServer.Outcome outcome) {
        if (forOrder) {
            forOrder = false;
            byte[] record = ByteUtil.merge(ByteUtil.intToBytes((int) amount, false), new byte[]{(byte) (isLoad() ? 2 : 6)}, TERMINAL, dateTime);
            server.settled(orderNo, cardNo(), outcome, outcome == OperatorServer.Outcome.UNKNOWN
                    ? new OperatorServer.Pending(ByteUtil.bytesToHexString(appNo), record) : null);
        }
    }

    private Package7102 command(int step, byte[]... apdus) {
        byte[] chain = new byte[0];
        for (byte[] apdu : apdus) {
            chain = ByteUtil.merge(chain, ByteUtil.shortToBytes((short) apdu.length, false), apdu);
        }
        Command7102 c = new Command7102();
        c.setResult(ByteUtil.codeBCD("00000007"));
        c.setApduSum(new byte[]{(byte) apdus.length});
        c.setCapdu(chain);
        c.setPhyIDLen(new byte[]{8});
        return header(c, step);
    }

    /** Fills the common header; the result is left as the caller set it (zero: done). */
    private Package7102 header(Package7102 p, int step) {
        p.setLxrBusinessSN(lxrBusinessSN);
        p.setBusinessType(ByteUtil.codeBCD(businessType));
        p.setStep(new byte[]{(byte) step});
        p.setChargeMoney(ByteUtil.intToBytes((int) amount, false));
        String now = new SimpleDateFormat("MMddHHmmss").format(new Date());
        p.setTradeDate(ByteUtil.codeBCD(now.substring(0, 4)));
        p.setTradeTime(ByteUtil.codeBCD(now.substring(4)));
        p.setCenterSN(ByteUtil.getBytes(String.format("%012d", SERIAL.get())));
        return p;
    }

    private static byte[] select(String aid) {
        byte[] a = ByteUtil.codeBCD(aid);
        return ByteUtil.merge(ByteUtil.codeBCD("00A40400"), new byte[]{(byte) a.length}, a);
    }

    private static byte[] apdu(String head, byte[]... data) {
        return ByteUtil.merge(ByteUtil.codeBCD(head), ByteUtil.merge(data));
    }

    /** Splits a [length 2][answer] chain; each answer keeps its status word. */
    private static List<byte[]> split(byte[] chain) {
        List<byte[]> out = new ArrayList<byte[]>();
        int pos = 0;
        while (pos + 2 <= chain.length) {
            int len = (int) ByteUtil.bytesToInt_long(ArrayUtils.subarray(chain, pos, pos + 2), false);
            out.add(ArrayUtils.subarray(chain, pos + 2, pos + 2 + len));
            pos += 2 + len;
        }
        return out;
    }

    private static boolean ok(byte[] answer) {
        return answer.length >= 2 && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0;
    }
}
