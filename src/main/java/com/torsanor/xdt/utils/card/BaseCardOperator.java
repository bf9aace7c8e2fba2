/*
 * Static helpers that interpret card data: they check the APDU status word, read a two-byte length
 * prefix, parse 23-byte transaction records, cut fields out of a CPLC hex string and map card-type
 * codes to display names.
 */
package com.torsanor.xdt.utils.card;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.model.card.CardTransactionRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class BaseCardOperator {
    /**
     * Compares the last two bytes with the 90 00 status word. Arrays shorter than two bytes give
     * false, because ArrayUtils.subarray clamps the start index. A null array throws.
     */
    public static boolean apduIsOK(byte[] rApdu) {
        return Arrays.equals(
                ArrayUtils.subarray(rApdu, rApdu.length - 2,
                        rApdu.length), ByteUtil.codeBCD("9000"));
    }

    /**
     * Returns 0 when the array has fewer than two bytes. Otherwise it reads the first two bytes
     * through ByteUtil.bytesToShort with its false flag.
     */
    public static int getPackagLen(byte[] apdu) {
        int plen = 0;
        if (apdu.length >= 2) {
            plen = ByteUtil.bytesToShort(
                    ArrayUtils.subarray(apdu, 0, 2), false);
        }
        return plen;
    }

    /* 每条交易记录23字节 */
    public static List<CardTransactionRecord> getTradeRecords(byte[] rApduList,
                                              int sum) {
        String[] tradeRecord = new String[sum];
        List<CardTransactionRecord> mRecords;
        if (sum == 0)
            mRecords = null;
        else {
            mRecords = new ArrayList<>();
            // rApduList must hold at least sum*23 bytes. Each record takes 46 hex characters, so
            // record i starts at character i*46.
            String Records18_Str = BaseFunction.bytesToHexString(rApduList, 0, sum * 23);
            for (int i = 0; i < sum; i++) {
                // Bytes 5 to 8 of the record are read big-endian in hundredths and divided by 100.
                // For example, 00 00 01 F4 gives 500, which becomes 5.0.
                double TradeMoney = BaseFunction.ByteToInt(rApduList, i * 23 + 5, 4, false) / 100.0;
                String TradeType;
                // Byte 9 is the record type. The hex is lowercase, so "0b" matches, and types 02
                // and 0b are marked " + " while any other type is marked " - ".
                String tradetype = Records18_Str.substring(i * 23 * 2 + 18, i * 23 * 2 + 20);
                if (tradetype.equals("02") || tradetype.equals("0b"))
                    TradeType = " + ";
                else
                    TradeType = " - ";
                // Bytes 16 to 22 hold the time as 14 digits in yyyyMMddHHmmss order, reformatted
                // below as yyyy-MM-dd HH:mm:ss.
                String TradeDateTime = Records18_Str.substring(i * 23 * 2 + 32, i * 23 * 2 + 46);
                String TradeAddress = Records18_Str.substring(i * 23 * 2 + 20, i * 23 * 2 + 32);

                String year = TradeDateTime.substring(0, 4);
                String month = TradeDateTime.substring(4, 6);
                String day = TradeDateTime.substring(6, 8);
                String hour = TradeDateTime.substring(8, 10);
                String minute = TradeDateTime.substring(10, 12);
                String second = TradeDateTime.substring(12, 14);
                String dateTradeDateTime = year + "-" + month + "-" + day + " "
                        + hour + ":" + minute + ":" + second;
                tradeRecord[i] = "交易时间:" + dateTradeDateTime + "  " + "金额:"
                        + TradeType + TradeMoney + "元";
                CardTransactionRecord mRecord = new CardTransactionRecord();
                mRecord.setDate(dateTradeDateTime);
                mRecord.setMoney(TradeMoney + "");
                mRecord.setTpye(TradeType);
                mRecords.add(mRecord);
            }
        }
        // Returns null, not an empty list, when sum is 0.
        return mRecords;
    }

    /**
     * Returns hex characters 24 to 35, which is 6 bytes starting at byte 12. getCin takes the same
     * start but runs to character 43, so this value is a prefix of getCin's.
     */
    public static String getSeId(String cplc) {
        return cplc.substring(24, 36);
    }

    public static String getCin(String cplc) {
        return cplc.substring(24, 44);
    }

    public static String getCardTypeName(int type) {
        String CardTypeName;
        // Only the low 8 bits are used, so 0x1A4 is read as 0xA4. Unknown codes get the same name
        // as 0x01.
        switch (type & 0xff) {
            case 0x01:
                CardTypeName = "普通卡";
                break;
            case 0x03:
                CardTypeName = "纪念卡";
                break;
            case 0x04:
                CardTypeName = "异型卡1";
                break;
            case 0x05:
                CardTypeName = "异型卡2";
                break;
            case 0xA4:
                CardTypeName = "学生卡A";
                break;
			case 0xA5:
                CardTypeName = "老人卡A";
                break;
            case 0xB4:
                CardTypeName = "学生卡B";
                break;
			case 0xB5:
                CardTypeName = "老人卡B";
                break;
            default:
                CardTypeName = "普通卡";
                break;
        }
        return CardTypeName;
    }
}
