/*
 * Reads transit-card data over APDUs and runs server-driven card transactions for NFC drivers
 * whose subclasses supply the channel methods and the single-APDU exchange. The read methods
 * select card applications and cut fixed offsets out of the responses into CardInfoBase objects.
 * sendPackageToServer builds a 7100 request from the card's balance, sequence number and last
 * record, then hands the reply to get7102. get7102 loops: each command reply from the server is
 * executed through sendRecvApduBatch and answered with a 7101 package, until a non-command reply
 * arrives whose business type and step choose the Handler message. sendOpenCard stores the handler
 * and vendor code that TsmApduComm reads to report progress and route SELECT commands while the
 * native tsmsendrecv runs.
 */
package com.torsanor.xdt.utils.card.face;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.code.SZTCode;
import cn.alberio.protocol.iface.model.pakg.Package7100;
import cn.alberio.protocol.iface.model.pakg.Package7101;
import cn.alberio.protocol.iface.model.pakg.Package7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.Command7102;
import cn.alberio.protocol.iface.model.pakg.p7102.E7102;
import cn.alberio.protocol.iface.model.pakg.p7102.NFCLogOut7102;
import cn.alberio.protocol.iface.model.pakg.p7102.RechargeConsume7102;
import cn.alberio.protocol.iface.model.pakg.p7102.SWPOpen7102;

import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.CardInfoStudent;
import com.torsanor.xdt.model.card.CardTransactionRecord;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;
import com.torsanor.xdt.model.card.cardMonthlyTicketInfo;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.BaseCardOperator;
import com.torsanor.xdt.utils.card.BaseFunction;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.SztApdu;
import com.torsanor.xdt.utils.card.config;
import com.torsanor.xdt.utils.card.send.FishSendService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.DateTimeUtil;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * @类名 NFCabs
 * @main 各种非接驱动模块的抽象类
 */
public abstract class NFCabs implements NFCInterface {


    //发送并接收apdu 支持单条或多条指令发送
    @Override
    public byte[] sendRecvApduBatch(byte[] cApdu) {
        // Collects the responses in order; it stays empty when the first length is 0, so an empty
        // batch returns a zero-length array.
        byte[] fApdu = new byte[0];
        while (true) {

            // Each command is framed as a two-byte header followed by ApduLen bytes; for example,
            // with ApduLen 5 the bytes at 2..6 are sent and the next frame starts at index 7.
            int ApduLen = BaseCardOperator.getPackagLen(cApdu);
            if (ApduLen == 0) {
                break;
            }

            byte[] sendCapdu = ArrayUtils.subarray(cApdu, 2, 2 + ApduLen);
            LogUtil.printLog("发送的7101apdu单条", "===>" + ByteUtil.bytesToHexString(sendCapdu));
            byte[] receiveApdu = sendRecvApdu(sendCapdu);
            LogUtil.printLog("返回的7101apdu单条", "===>" + ByteUtil.bytesToHexString(receiveApdu));
            // Responses are joined with no separator, so callers parse the result using whatever
            // framing sendRecvApdu returns.
            fApdu = ByteUtil.merge(fApdu, receiveApdu);
            // Dropping the consumed frame is what lets the loop end once getPackagLen reports 0
            // for the remainder.
            cApdu = ArrayUtils.subarray(cApdu, 2 + ApduLen, cApdu.length);
        }

        return fApdu;
    }

    //与后台交互的发送服务
    private FishSendService fishSendService = new FishSendService();

    //检查是否是深圳通卡
    @Override
    public boolean checkIsSzt() {
        // Returns true only when apduIsOK accepts the select response; the response content is
        // logged but not inspected.
        boolean result = false;
        byte[] cardCapdu = ByteUtil.codeBCD("00A40000021001");
        byte[] cardRapdu = sendRecvApdu(cardCapdu);
        if (BaseCardOperator.apduIsOK(cardRapdu)) {
            LogUtil.printLog("cardRapdu", ByteUtil.bytesToHexString(cardRapdu));
            result = true;
        }
        return result;
    }

    //检查卡的卡面卡号
    @Override
    public CardInfoBase checkCardNo() {
        // A failing select yields a CardInfoBase with no card number rather than null.
        CardInfoBase cardinfo = new CardInfoBase();
        byte[] cardCapdu = ByteUtil.codeBCD("00A40000021001");
        byte[] cardRapdu = sendRecvApdu(cardCapdu);


        if (BaseCardOperator.apduIsOK(cardRapdu)) {
            LogUtil.printLog("cardRapdu", ByteUtil.bytesToHexString(cardRapdu));

            // Reads four bytes at offset 38 as a number and zero-pads it to nine digits, e.g. a
            // value of 12345 becomes "000012345".
            String CardNO = String.format("%09d", ByteUtil.bytesToInt_long(ArrayUtils.subarray(cardRapdu, 38, 42), true));
            cardinfo.setCardNo(CardNO);
        }

        return cardinfo;
    }

    //检查卡片获取有效数据
    @Override
    public CardInfoBase checkCard() {
        // The application in cardCapduold is tried first: success sets company type 3, otherwise
        // the other AID is selected and type 1 is used. Any failed step returns the partly filled
        // object early and skips the transaction records.
        CardInfoBase cardinfo = new CardInfoBase();

        //获取卡号
        byte[] cardCapdu = ByteUtil.codeBCD("00A4040008A000000632010105");
        byte[] cardCapduold = ByteUtil.codeBCD("00A4040009A00000000386980701");
        //获取余额
        byte[] balanceCapdu = ByteUtil.codeBCD("805c000204");
        //取所有记录
        byte[] recordCapdu = ByteUtil.codeBCD("000D00A4040008A000000632010105000500b201c400000500b202c400000500b203c400000500b204c400000500b205c400000500b206c400000500b207c400000500b208c400000500b209c400000500b20ac400");
        //取卡类型记录
        byte[] recordTypeOld = ByteUtil.codeBCD("00B0850000");
        byte[] recordType = ByteUtil.codeBCD("00B0850000");
        // This first selection decides which branch runs and which record batch is sent at the
        // end.
        byte[] cardRapdu = sendRecvApdu(cardCapduold);
        //旧卡的逻辑
        if (BaseCardOperator.apduIsOK(cardRapdu)) {
            cardinfo.setCardCompanyType(3);
            // Replaces the batch with one that uses this application's AID and record references,
            // so the final batch read targets the same application.
            recordCapdu = ByteUtil.codeBCD("000E00A4040009A00000000386980701000500B201D400000500B202D400000500B203D400000500B204D400000500B205D400000500B206D400000500B207D400000500B208D400000500B209D400000500B20AD400");
            // The two bytes at offset 26 must read "8100" in hex; otherwise a toast is shown and
            // only the company type is returned.
            String CardCityCode = ByteUtil.bytesToHexString(ArrayUtils.subarray(cardRapdu, 26, 28));
            if (!"8100".equals(CardCityCode)) {
                ToastUtil.showShort("暂不支持此卡类型");
                return cardinfo;
            }
            // The card number is the hex text of eight bytes from offset 36, which gives 16
            // characters.
            String CardNoTmp = ByteUtil.bytesToHexString(ArrayUtils.subarray(cardRapdu, 36, 44));
            if (!StringUtil.isNotEmpty(CardNoTmp)) {
                return cardinfo;
            }
            cardinfo.setCardNo(CardNoTmp);

            byte[] balanceRapdu = sendRecvApdu(balanceCapdu);
            if (!BaseCardOperator.apduIsOK(balanceRapdu)) {
                return cardinfo;
            }
            LogUtil.printLog("balanceRapdu", ByteUtil.bytesToHexString(balanceRapdu));
            // The balance is the four bytes after the two-byte prefix, read with
            // bytesToInt_long(…, false) and stored as a decimal string.
            balanceRapdu = (ArrayUtils.subarray(balanceRapdu, 2, 6));
            long overMoney = ByteUtil.bytesToInt_long(balanceRapdu, false);
            cardinfo.setOverMoney(String.valueOf(overMoney));
            //获取公共应用的卡种类
            byte[] typeTemp = sendRecvApdu(ByteUtil.codeBCD("00A40000023F00"));
            if (BaseCardOperator.apduIsOK(typeTemp)) {
                byte[] recordRapdu = sendRecvApdu(recordTypeOld);
                if (BaseCardOperator.apduIsOK(recordRapdu)) {
                    cardinfo.setCardTypeName(recordRapdu[19]);
                    cardinfo.setCardStatus(recordRapdu[4]);
                }
            }
        } else {//新卡的逻辑
            cardinfo.setCardCompanyType(1);
            cardRapdu = sendRecvApdu(cardCapdu);
            if (!BaseCardOperator.apduIsOK(cardRapdu)) {
                return cardinfo;
            }
            // New cards must carry "8510" in the two bytes at offset 25.
            String CardCityCode = ByteUtil.bytesToHexString(ArrayUtils.subarray(cardRapdu, 25, 27));
            if (!"8510".equals(CardCityCode)) {
                ToastUtil.showShort("暂不支持此卡类型");
                return cardinfo;
            }
            String CardNoTmp = ByteUtil.bytesToHexString(ArrayUtils.subarray(cardRapdu, 33, 43));
            if (!StringUtil.isNotEmpty(CardNoTmp)) {
                return cardinfo;
            }

            // Ten bytes at offset 33 give 20 hex characters; the first is dropped, which leaves
            // 19.
            cardinfo.setCardNo(CardNoTmp.substring(1));

            byte[] balanceRapdu = sendRecvApdu(balanceCapdu);
            if (!BaseCardOperator.apduIsOK(balanceRapdu)) {
                return cardinfo;
            }
            LogUtil.printLog("balanceRapdu", ByteUtil.bytesToHexString(balanceRapdu));
            balanceRapdu = (ArrayUtils.subarray(balanceRapdu, 2, 6));
            long overMoney = ByteUtil.bytesToInt_long(balanceRapdu, false);
            cardinfo.setOverMoney(String.valueOf(overMoney));
            //获取公共应用的卡种类
            byte[] typeTemp = sendRecvApdu(ByteUtil.codeBCD("00A4040008A000000632010105"));
            if (BaseCardOperator.apduIsOK(typeTemp)) {
                byte[] recordRapdu = sendRecvApdu(recordType);
                if (BaseCardOperator.apduIsOK(recordRapdu)) {
                    // Unlike the old-card branch, the type name here comes from byte 3.
                    cardinfo.setCardTypeName(recordRapdu[3]);
                    cardinfo.setCardStatus(recordRapdu[4]);
                }
            }
            //取公交计次（学生）相关的
            byte[] busPassInfoTemp = sendRecvApdu(ByteUtil.codeBCD("00A4040009A00000000386980702"));
            if (BaseCardOperator.apduIsOK(busPassInfoTemp)) {
                byte[] busPassInfo = sendRecvApdu(ByteUtil.codeBCD("00B0950000"));
                if (BaseCardOperator.apduIsOK(busPassInfo)) {
                    CardInfoStudent cardInfoStudent = new CardInfoStudent();
                    LogUtil.printLog("公交计次应用", ByteUtil.bytesToHexString(busPassInfo));
                    LogUtil.printLog("计次启用日期", ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 4, 8)));
                    LogUtil.printLog("计次截止日期", ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 8, 12)));
                    LogUtil.printLog("奇数年份", ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 14, 15)));
                    LogUtil.printLog("偶数年份", ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 30, 31)));
                    cardInfoStudent.setMonthlyTicketStart(ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 4, 8)));
                    cardInfoStudent.setMonthlyTicketEnd(ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 8, 12)));
                    // Single bytes at offsets 14 and 30 hold the odd and even years as hex text,
                    // and "00" means that year's block is absent.
                    cardInfoStudent.setOddYear(ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 14, 15)));
                    cardInfoStudent.setEvenYear(ByteUtil.bytesToHexString(ArrayUtils.subarray(busPassInfo, 30, 31)));
                    List<cardMonthlyTicketInfo> listOdd = null;
                    List<cardMonthlyTicketInfo> listEven = null;
                    if (!"00".equals(cardInfoStudent.getOddYear())) {
                        listOdd = new ArrayList<cardMonthlyTicketInfo>();
                        // Twelve per-month bytes follow each year byte (15..26 and 31..42). Each
                        // key is "20", then the year text, then the zero-based index, e.g. year
                        // "23" and index 4 give "20234"; the value is the byte in hex without
                        // padding.
                        byte[] oddArray = ArrayUtils.subarray(busPassInfo, 15, 27);
                        for (int i = 0; i < oddArray.length; i++) {
                            String num = Integer.toHexString(oddArray[i] & 0xFF);
                            LogUtil.printLog("奇数年按月", num);
                            cardMonthlyTicketInfo model = new cardMonthlyTicketInfo("20" + cardInfoStudent.getOddYear() + i, num);
                            listOdd.add(model);
                        }
                    }
                    if (!"00".equals(cardInfoStudent.getEvenYear())) {
                        listEven = new ArrayList<cardMonthlyTicketInfo>();
                        byte[] evenArray = ArrayUtils.subarray(busPassInfo, 31, 43);
                        for (int i = 0; i < evenArray.length; i++) {
                            String num = Integer.toHexString(evenArray[i] & 0xFF);
                            LogUtil.printLog("偶数年按月", cardInfoStudent.getEvenYear() + ":" + (i + 1) + "==>" + num);
                            cardMonthlyTicketInfo model = new cardMonthlyTicketInfo("20" + cardInfoStudent.getEvenYear() + i, num);
                            listEven.add(model);
                        }
                    }

                    List<cardMonthlyTicketInfo> all = new ArrayList<cardMonthlyTicketInfo>();
                    // Parses the year texts as decimal and lists the earlier year first, e.g. odd
                    // 23 and even 24 put the odd months first. Equal years put the even months
                    // first, and null lists are skipped.
                    if (Integer.parseInt(cardInfoStudent.getOddYear()) < Integer.parseInt(cardInfoStudent.getEvenYear())) {
                        if (listOdd != null) {
                            all.addAll(listOdd);
                        }
                        if (listEven != null) {
                            all.addAll(listEven);
                        }
                    } else {
                        if (listEven != null) {
                            all.addAll(listEven);
                        }
                        if (listOdd != null) {
                            all.addAll(listOdd);
                        }
                    }
                    cardInfoStudent.setMonthRecord(all);
                    cardinfo.setCardInfoStudent(cardInfoStudent);

                }
            }

        }

        // Runs the whole record batch; the first response frame belongs to the select command and
        // is stripped before parsing.
        byte[] recordRapdu = sendRecvApduBatch(recordCapdu);
        LogUtil.printLog("recordRapdu", ByteUtil.bytesToHexString(recordRapdu));
        List<CardTransactionRecord> cardLists = new ArrayList<>();
        //去除头数据
        int len = BaseCardOperator.getPackagLen(recordRapdu);
        recordRapdu = ArrayUtils.subarray(recordRapdu,
                len + 2, recordRapdu.length);

        //遍历记录
        for (int i = 0; i < 10; i++) {
            // Looks at no more than ten frames; only frames of length 25 are parsed and removed.
            CardTransactionRecord cardRecord = new CardTransactionRecord();
            //截取单条
            len = BaseCardOperator.getPackagLen(recordRapdu);
            if (len == 25) {
                // Within a record, bytes 5..8 hold the amount, byte 9 the trade type, bytes 11..15
                // the tag and bytes 16..22 the date.
                byte[] tmp = ArrayUtils.subarray(recordRapdu, 2, recordRapdu.length);
                String rDate = ByteUtil.bytesToHexString(ArrayUtils.subarray(tmp,
                        16, 23));


                //去除一条数据

                recordRapdu = ArrayUtils.subarray(recordRapdu,
                        len + 2, recordRapdu.length);
                // An all-FF or all-zero date marks an unused slot, which is skipped after its
                // frame has already been removed.
                if (rDate.equalsIgnoreCase("FFFFFFFFFFFFFF") ||
                        rDate.equalsIgnoreCase("00000000000000")) {
                    continue;
                }

                cardRecord.setDate(DateTimeUtil.toRecordTime(rDate));
                // A trade type of 2 with a zero amount is dropped just below.
                String tradetype = ByteUtil.bytesToHexString(ArrayUtils.subarray(tmp, 9, 10));
                int money = ByteUtil.bytesToInt_int(ArrayUtils.subarray(tmp, 5, 9), false);
                String tradeTag = ByteUtil.bytesToHexString(ArrayUtils.subarray(tmp, 11, 16));
                cardRecord.setTradeTag(tradeTag);
                //交易类型为十六进制
                if (Integer.valueOf(tradetype, 16) == 2 && money == 0) {
                    continue;
                }
                cardRecord.setMoney(AmountUtils.changeF2Y(money + ""));
                // Types "02" and "0b" are shown as " + " and all others as " - "; this comparison
                // is case-sensitive, unlike the date check.
                if (tradetype.equals("02") || tradetype.equals("0b")) {
                    cardRecord.setTpye(" + ");
                } else {
                    cardRecord.setTpye(" - ");
                }
                cardLists.add(cardRecord);
            }

        }

        cardinfo.setTradeRecord(cardLists);

        return cardinfo;
    }


    /**
     * Fills the card fields, sends a 7100 request through fishSendService and passes the reply to
     * get7102, which runs every later exchange and posts the outcome to handler. The call returns
     * only after get7102 finishes.
     */
    @Override
    public void sendPackageToServer(CardInfoRecharge info, Handler handler) {
        CardInfoRecharge cardInfo = info;
        // A non-zero physical type means the card is read here, and the type is then overwritten
        // with 3 or 1, except that a card inside the phone (5) stays 5 unless it holds the old app. With type 0, only business 800012 gets zeroed card fields. Other business
        // types must arrive with cardNo, transSN and balance already set.
        if (cardInfo.getCardPhyType() != (byte) 0) {
            byte[] snCapdu = new byte[0];
            // The sequence-number command depends on the business type: 801110 reuses the balance
            // read, while 801121 and 803710 append ten zero bytes to an SZT constant. Other types
            // skip the exchange and get a zero balance and a two-byte zero sequence.
            byte[] swpRechargeSNCapdu = ByteUtil.merge(SztApdu.SZT_SWPCreditCAPP, ByteUtil.codeBCD("00000000000000000000"));
            byte[] rechargeSNCapdu = ByteUtil.codeBCD("805c000204");
            byte[] consumeSNCapdu = ByteUtil.merge(SztApdu.SZT_DeductCAPP, ByteUtil.codeBCD("00000000000000000000"));
            byte[] lastRecordCapdu = ByteUtil.codeBCD("00B201C400");
            byte[] cardCapduold = ByteUtil.codeBCD("00A4040009A00000000386980701");
            byte[] cardRapdu = sendRecvApdu(cardCapduold);
            //能选中旧卡应用则物理类型为3，否则为1（手机内的卡保持5）
            if (BaseCardOperator.apduIsOK(cardRapdu)) {
                cardInfo.setCardPhyType((byte) 3);
            } else if (cardInfo.getCardPhyType() != 5) {
                cardInfo.setCardPhyType((byte) 1);
            }
            // The card number is forced to "0" on this path, so the later Integer.valueOf call
            // yields 0.
            cardInfo.setCardNo("0");
            if ("801110".equals(cardInfo.getBusinessType())
                    || "801121".equals(cardInfo.getBusinessType())
                    || "803710".equals(cardInfo.getBusinessType())) {
                if ("801110".equals(cardInfo.getBusinessType())) {
                    snCapdu = rechargeSNCapdu;
                } else if ("801121".equals(cardInfo.getBusinessType())) {
                    snCapdu = swpRechargeSNCapdu;
                } else if ("803710".equals(cardInfo.getBusinessType())) {
                    snCapdu = consumeSNCapdu;
                }
                LogUtil.printLog("snCapdu", ByteUtil.bytesToHexString(snCapdu));
                byte[] snRapdu = sendRecvApdu(snCapdu);
                LogUtil.printLog("返回的交易序列好", "===>" + ByteUtil.bytesToHexString(snRapdu));
                if (BaseCardOperator.apduIsOK(snRapdu)) {
                    LogUtil.printLog("snRapdu", ByteUtil.bytesToHexString(snRapdu));
                    // Bytes 2..5 of the reply become the balance, and overMoney is derived from
                    // the same four bytes.
                    cardInfo.setBalance(ArrayUtils.subarray(snRapdu, 2, 6));
                    cardInfo.setTransSN(ByteUtil.codeBCD("00000000000000000000"));
                    long overMoney = ByteUtil.bytesToInt_long(cardInfo.getBalance(), false);
                    cardInfo.setOverMoney(String.valueOf(overMoney));
                } else {
                    cardInfo.setBalance(new byte[4]);
                    cardInfo.setTransSN(new byte[2]);
                }

            } else {
                cardInfo.setBalance(new byte[4]);
                cardInfo.setTransSN(new byte[2]);
            }
            // Reads the first record as 23 bytes (offsets 2..24); on failure 23 zero bytes keep
            // the package field length fixed.
            byte[] lastRecordRapdu = sendRecvApdu(lastRecordCapdu);
            if (BaseCardOperator.apduIsOK(lastRecordRapdu)) {
                LogUtil.printLog("lastRecordRapdu", ByteUtil.bytesToHexString(lastRecordRapdu));
                cardInfo.setLastRecord(ArrayUtils.subarray(lastRecordRapdu, 2, 25));
            } else {
                cardInfo.setLastRecord(new byte[23]);
            }
            cardInfo.setPhyID(ByteUtil.codeBCD("0000000000000000"));
        } else {
            if ("800012".equals(cardInfo.getBusinessType())) {
                cardInfo.setCardNo("0");
                cardInfo.setBalance(new byte[4]);
                cardInfo.setTransSN(new byte[2]);
                cardInfo.setLastRecord(new byte[23]);
            }
        }
        //tag 7100
        Package7100 package7100 = new Package7100();
        package7100.setRetry(ByteUtil.codeBCD("00"));
        package7100.setBusinessType(ByteUtil.codeBCD(cardInfo.getBusinessType()));
        package7100.setCompanyCode(ByteUtil.codeBCD("5844"));
        package7100.setEsam(new byte[4]);
        package7100.setEsamid(new byte[4]);
        // A 15-character IMEI is prefixed with "0" to fill the 16-byte POS ID; otherwise sixteen
        // '1' characters are used.
        if (StringUtil.isNotEmpty(AppConfig.getImei()) && AppConfig.getImei().length() == 15)
            package7100.setPosID(ByteUtil.getBytes("0" + AppConfig.getImei()));
        else
            package7100.setPosID(ByteUtil.getBytes("1111111111111111"));
        package7100.setHold(new byte[29]);
        package7100.setHold1(new byte[]{cardInfo.getHold1()});
        package7100.setCardPhyType(new byte[]{cardInfo.getCardPhyType()});
        package7100.setPhyIDLen(ByteUtil.codeBCD("08"));
        package7100.setPhyID(cardInfo.getPhyID());
        package7100.setHistoricalByteslen(ByteUtil.codeBCD("08"));
        package7100.setHistoricalBytes(ByteUtil.codeBCD("0000000000000000"));
        package7100.setChargemoney(ByteUtil.intToBytes(cardInfo.getRechargeMoney(), false));
        // Order numbers are left-padded with zero bytes to 64, e.g. a 20-character order gets 44
        // zero bytes. The padding is sized by the character count, and more than 64 characters
        // makes the array size negative and throws.
        if (cardInfo.getOrderNO() == null) {
            package7100.setPaymentSN(new byte[64]);
        } else {
            int orderLen = cardInfo.getOrderNO().length();
            package7100.setPaymentSN(ByteUtil.merge(new byte[64 - orderLen], ByteUtil.getBytes(cardInfo.getOrderNO())));
        }
        package7100.setSztCardNo(ByteUtil.intToBytes(Integer.valueOf(cardInfo.getCardNo()), false));
        // The sequence sent is the card's current value plus one, e.g. a two-byte zero transSN
        // gives 1.
        package7100.setCardTransSeq(ByteUtil.shortToBytes((short) (ByteUtil.bytesToShort(cardInfo.getTransSN(), false) + 1), false));
        package7100.setBalence(cardInfo.getBalance());
        // A missing or short last record is replaced by 23 zero bytes.
        if (cardInfo.getLastRecord() == null || cardInfo.getLastRecord().length < 23) {
            package7100.setLastRecord(new byte[23]);
        } else {
            package7100.setLastRecord(cardInfo.getLastRecord());
        }
        if (StringUtil.isEmpty(AppConfig.getPhoneModel())) {
            package7100.setPhoneType(ByteUtil.getBytes(""));
        } else {
            package7100.setPhoneType(ByteUtil.getBytes(AppConfig.getPhoneModel()));
        }
        String phoneNum = AppSaveConfig.phoneNum;
        if (StringUtil.isNotEmpty(phoneNum)) {
            package7100.setPhone(ByteUtil.getBytes(phoneNum));
        } else {
            package7100.setPhone(ByteUtil.getBytes("18888888888"));
        }
        package7100.setOsVersion(ByteUtil.getBytes(AppConfig.getOsVersion()));
        package7100.setAppVersion(ByteUtil.getBytes(AppConfig.getVersionCode(MyApplication.baseApp) + ""));
        package7100.setDateTime(ByteUtil.codeBCD("00000000000000"));
        package7100.setCenterSN(ByteUtil.getBytes("000000000000"));
        package7100.setSztPosSN(ByteUtil.codeBCD("0000000000"));
        package7100.setStep(ByteUtil.codeBCD("00"));
        LogUtil.printLog("package7100::::", ByteUtil.bytesToHexString(package7100.getPackage()));

        // The reply is passed with pageType 7100, so every later 7101 also goes through send
        // rather than sendToPost.
        Package7102 package7102 = fishSendService.send(package7100.getPackage());
        //tag 7102
        get7102(package7102, handler, cardInfo, 7100);
    }

    /**
     * 处理7102返回包：收到指令包时执行APDU并回送7101，最终结果通过handler通知
     *
     * @param package7102
     * @param handler
     */
    private void get7102(Package7102 package7102, Handler handler, CardInfoRecharge cardInfo, int pageType) {
        // Repeats while the server keeps returning Command7102. Each round posts what=3 with the
        // current step, runs the server's APDU batch, and echoes the command's fields back in a
        // 7101 whose step is one higher, e.g. step 2 is answered with step 3.
        while (true) {
            if (package7102 instanceof Command7102) {
                Command7102 command7102 = (Command7102) package7102;

                Message msgpb = Message.obtain();
                msgpb.what = 3;
                msgpb.obj = (int) command7102.getStep()[0];
                handler.sendMessage(msgpb);

                byte[] rapdu = sendRecvApduBatch(command7102.getCapdu());
                LogUtil.printLog("返回的7101 rapdu字节", "===>" + ByteUtil.bytesToHexString(rapdu));
                //tag 7101
                Package7101 package7101 = new Package7101();
                package7101.setApduSum(command7102.getApduSum());
                package7101.setRapdu(rapdu);
                // The status field is always 0000; the card's raw responses travel in rapdu.
                package7101.setApduStatue(ByteUtil.codeBCD("0000"));
                package7101.setBusinessType(command7102.getBusinessType());
                package7101.setCenterSN(command7102.getCenterSN());
                package7101.setChargeMoney(command7102.getChargeMoney());
                package7101.setEncryption(command7102.getEncryption());
                package7101.setLxrBusinessSN(command7102.getLxrBusinessSN());
                package7101.setPhyID(command7102.getPhyID());
                package7101.setPhyIDLen(command7102.getPhyIDLen());
                package7101.setRetry(command7102.getRetry());
                package7101.setStep(new byte[]{(byte) (command7102.getStep()[0] + 1)});
                package7101.setSztPosSN(command7102.getSztPosSN());
                package7101.setTpdu(command7102.getTpdu());
                package7101.setTradeDate(command7102.getTradeDate());
                package7101.setTradeTime(command7102.getTradeTime());
                // pageType selects the transport: 7100 uses send and 8100 uses sendToPost.
                if (pageType == 7100) {
                    //tag 7102
                    package7102 = fishSendService.send(package7101.getPackage());
                    LogUtil.printLog("返回的7102", "===>" + ByteUtil.bytesToHexString(package7102.getPackage()));
                } else if (pageType == 8100) {
                    package7102 = fishSendService.sendToPost(package7101.getPackage());

                }
            } else {
                break;
            }

        }
        // One Message carries the final result; the blocks below never overlap because each
        // compares against a different business code.
        Message msg = Message.obtain();

        // For 800012, a CheckCCard7102 whose sztResult is 0 copies the card number, balance,
        // records and states into cardInfo and posts what=4. A nonzero result or an E7102 posts
        // what=5.
        if (Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("800012"))) {
            if (package7102 instanceof CheckCCard7102 || package7102 instanceof E7102) {
                if (package7102 instanceof CheckCCard7102) {
                    CheckCCard7102 check7102 = (CheckCCard7102) package7102;
                    int result = (int) ByteUtil.bytesToInt_long(check7102.getSztResult(), false);
                    if (result == 0) {
                        System.out.println("cardno：" + ByteUtil.getString(check7102.getCardFaceNo()));
                        System.out.println("cardBalance：" + ByteUtil.bytesToInt_int(check7102.getWalletBalance(), false));
                        cardInfo.setCardNo(ByteUtil.getString(check7102.getCardFaceNo()));


                        // The first trade-count byte tells getTradeRecords how many of the ten
                        // merged records to parse.
                        int sum = (int) check7102.getTradeCount()[0];
                        byte[] rApduList = ByteUtil.merge(
                                check7102.getTradeRecord1(),
                                check7102.getTradeRecord2(),
                                check7102.getTradeRecord3(),
                                check7102.getTradeRecord4(),
                                check7102.getTradeRecord5(),
                                check7102.getTradeRecord6(),
                                check7102.getTradeRecord7(),
                                check7102.getTradeRecord8(),
                                check7102.getTradeRecord9(),
                                check7102.getTradeRecord10());

                        List<CardTransactionRecord> tradeRecordList = BaseCardOperator.getTradeRecords(rApduList, sum);
                        cardInfo.setLastRecord(check7102.getTradeRecord1());
                        cardInfo.setOverMoney(String.valueOf(ByteUtil.bytesToInt_int(check7102.getWalletBalance(), false)));
                        cardInfo.setTradeRecord(tradeRecordList);
                        cardInfo.setCardType((byte) check7102.getCardType()[0]);
                        cardInfo.setCardStatus((byte) check7102.getCardStatus()[0]);
                        byte[] startendflag = check7102.getStartEndFlag();
                        LogUtil.printLog("c卡package7102", ByteUtil.bytesToHexString(check7102.getPackage()));
                        // A first start/end flag byte of 0 is shown as "已出闸" and any other value
                        // as "已进闸".
                        cardInfo.setCardStationStatus(startendflag[0] == 0 ? "已出闸" : "已进闸");
                        msg.what = 4;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                } else {
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            }
        }


        //充值
        if (Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("801121")) ||
                Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("801110")) ||
                Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("803710"))) {
            // For the recharge codes, the final step separates an early stop from a completed run.
            // At or below the threshold, what=2 carries SZTCode's description of sztResult; above
            // it, a zero result posts 0 and anything else posts 1.
            if (package7102 instanceof RechargeConsume7102 || package7102 instanceof E7102) {
                // Physical types 1 and 3 use threshold 3 and getResult, so step 4 counts as
                // completed here, while type 5 would still report what=2.
                if (cardInfo.getCardPhyType() == 1 || cardInfo.getCardPhyType() == 3) {
                    if (package7102.getStep()[0] <= 3) {
                        msg.what = 2;
                        msg.obj = SZTCode.getDes(ByteUtil.bytesToInt_long(package7102.getSztResult(), false) + "");
                        handler.sendMessage(msg);
                        return;
                    } else {
                        if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 0) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
                // Type 0 uses threshold 5 and checks sztResult rather than getResult for the final
                // outcome.
                if (cardInfo.getCardPhyType() == 0) {
                    if (package7102.getStep()[0] <= 5) {
                        msg.what = 2;
                        msg.obj = SZTCode.getDes(ByteUtil.bytesToInt_long(package7102.getSztResult(), false) + "");
                        handler.sendMessage(msg);
                        return;
                    } else {
                        if (ByteUtil.bytesToInt_long(package7102.getSztResult(), false) == 0) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
                // Type 5 uses threshold 5 together with getResult.
                if (cardInfo.getCardPhyType() == 5) {
                    if (package7102.getStep()[0] <= 5) {
                        msg.what = 2;
                        msg.obj = SZTCode.getDes(ByteUtil.bytesToInt_long(package7102.getSztResult(), false) + "");
                        handler.sendMessage(msg);
                        return;
                    } else {
                        if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 0) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }
        //SWP开通
        if (Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("800116"))) {
            if (package7102 instanceof SWPOpen7102 || package7102 instanceof E7102) {
                // The SWP-opening code 800116 is reported only for physical type 5; other types
                // get no message.
                if (cardInfo.getCardPhyType() == 5) {
                    if (package7102.getStep()[0] <= 5) {
                        msg.what = 2;
                        msg.obj = SZTCode.getDes(ByteUtil.bytesToInt_long(package7102.getSztResult(), false) + "");
                        handler.sendMessage(msg);
                        return;
                    } else {
                        if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 0) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }

        //NFC注销
        if (Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("807114"))) {
            if (package7102 instanceof NFCLogOut7102 || package7102 instanceof E7102) {
                if (cardInfo.getCardPhyType() == 5) {
                    // Logout uses a strict comparison, so step 5 already counts as completed.
                    if (package7102.getStep()[0] < 5) {
                        msg.what = 2;
                        msg.obj = SZTCode.getDes(ByteUtil.bytesToInt_long(package7102.getSztResult(), false) + "");
                        handler.sendMessage(msg);
                        return;
                    } else {
                        if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 0) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }

        // For 800010 and 821200 there is no step check: result 0 posts what=0, result 2 posts
        // what=2 with a retry text, and any other value posts what=1.
        if (Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("800010"))) {
            if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 0) {
                msg.what = 0;
                handler.sendMessage(msg);
            } else if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 2) {
                msg.what = 2;
                msg.obj = "糟糕,订单失败,请重试!";
                handler.sendMessage(msg);
            } else {
                msg.what = 1;
                msg.obj = "未知状态";
                handler.sendMessage(msg);
            }
        }

        if (Arrays.equals(package7102.getBusinessType(), ByteUtil.codeBCD("821200"))) {
            if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 0) {
                msg.what = 0;
                handler.sendMessage(msg);
            } else if (ByteUtil.bytesToInt_long(package7102.getResult(), false) == 2) {
                msg.what = 2;
                msg.obj = "糟糕,订单失败,请重试!";
                handler.sendMessage(msg);
            } else {
                msg.what = 1;
                msg.obj = "未知状态";
                handler.sendMessage(msg);
            }
        }


    }


    /**
     * Set only by sendOpenCard, so calling TsmApduComm before it throws a NullPointerException
     * when the progress message is posted.
     */
    private Handler openSkyHandler;
    private String skyEseType;
    private int progressInt = 0;

    //移动开卡
    @Override
    public int sendOpenCard(byte ServiceType, OpenSkyCardInfo skyCardInfo, Handler handler) {
        // TsmApduComm reads the handler and vendor code, so they are stored before tsmsendrecv
        // starts. progressInt starts again from zero on every call.
        this.openSkyHandler = handler;
        progressInt = 0;
        skyEseType = skyCardInfo.getVendorCode();
        byte[] Result = tsmsendrecv(
                BaseFunction.CodeBCD(skyCardInfo.getSEID(), skyCardInfo.getSEID().length()),
                BaseFunction.CodeBCD(skyCardInfo.getIIN(), skyCardInfo.getIIN().length()),
                BaseFunction.CodeBCD(skyCardInfo.getCIN(), skyCardInfo.getCIN().length()),
                ServiceType,
                config.Model.getBytes(),
                config.OSVer.getBytes(),
                config.SEtype.getBytes(),
                BaseFunction.CodeBCD(config.Bofseid, config.Bofseid.length()),
                skyCardInfo.getAppVer(),
                config.getAppSignHashCode(MyApplication.baseApp.getApplicationContext()).getBytes(),
                skyCardInfo.getVendorCode().getBytes(),
                BaseFunction.CodeBCD(skyCardInfo.getSequence_Id(), skyCardInfo.getSequence_Id().length()),
                skyCardInfo.getSPID().getBytes(),
                config.jcopver.getBytes());
        // Only the first two bytes of the native result become the return code, read by
        // BaseFunction.ByteToInt with the false flag.
        return BaseFunction.ByteToInt(Result, 0, 2, false);
    }

    /**
     * A native method, so a library implementing it must be loaded before sendOpenCard runs;
     * otherwise UnsatisfiedLinkError is thrown.
     */
    public native byte[] tsmsendrecv(byte[] SEID, byte[] IIN, byte[] CIN, byte ServiceType, byte[] Model, byte[] OSVer, byte[] SEType, byte[] Bofseid, byte Appver, byte[] AppsignHash, byte[] SPID, byte[] CardAcceptorInfo, byte[] CheckSpid, byte[] jcopver);

    /*
    开卡过程中处理TSM下发的APDU，选择应用指令按安全元件类型分别处理
    */
    @Override
    public byte[] TsmApduComm(byte[] req) throws IOException, RemoteException {
        byte[] _resp;
        // Each command from the TSM increments the counter and posts what=13 with it, so the UI
        // sees how many APDUs have been processed.
        progressInt++;
        Message msg2 = new Message();
        msg2.what = 13;
        msg2.obj = progressInt;
        openSkyHandler.sendMessage(msg2);
        LogUtil.printLog("开卡进度：", progressInt + "次=====");
        // A second byte of 0xA4 is the ISO 7816 SELECT instruction; the AID length is taken from
        // byte 4 and the AID from byte 5 onward.
        if (req[1] == (byte) 0xA4) {
            byte[] AID = new byte[req[4]];
            System.arraycopy(req, 5, AID, 0, req[4]);
            // For vendor codes OT or NP, a SELECT becomes closing the current channel and opening
            // a new one on the AID through the Open Mobile API session; a failure returns the
            // framed status 6A6A.
            if (skyEseType.equalsIgnoreCase("OT") || skyEseType.equalsIgnoreCase("NP")) {
                closeChanel(null);
                Session session = InsideCardUtils.GetSession(InsideCardUtils.getInstance(MyApplication.baseApp.getApplicationContext()).getOpenService(), config.SEtype);
                try {
                    openChanel(session, AID);
                } catch (Exception e) {
                    e.printStackTrace();
                    return ByteUtil.codeBCD("00026A6A");
                }
            } else if (skyEseType.equalsIgnoreCase("GD")) {
                // GD cards receive the SELECT unchanged and return the card's own response.
                return sendRecvApdu(req);
            }
            // Reached for OT/NP after a successful channel open, and for any other vendor without
            // sending anything; the reply is 0002 followed by 9000.
            return ByteUtil.codeBCD("00029000");
        } else {
            // Non-SELECT commands go straight to the subclass's sendRecvApdu.
            _resp = sendRecvApdu(req);
        }
        return _resp;
    }

    //关闭通道
    @Override
    public abstract boolean closeChanel(Object session);

    //打开安全元基本通道
    @Override
    public abstract boolean openChanel(Object session) throws Exception;

    //打开其他通道
    @Override
    public abstract boolean openChanel(Object session, Object isd) throws Exception;

    //发送接收APDU  子类实现
    @Override
    public abstract byte[] sendRecvApdu(byte[] apdu);
}
