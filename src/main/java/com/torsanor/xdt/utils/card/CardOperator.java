/*
 * Builds an EPS recharge package on a background thread and sends it through EpsSendService. The
 * outcome goes to the Handler given to the constructor: what 1 carries the reply package in obj,
 * and what 2 means the send threw.
 */
package com.torsanor.xdt.utils.card;

import android.os.Handler;
import android.os.Message;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.utils.card.send.EpsSendService;

import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;

public class CardOperator {
    protected Handler handler;

    public CardOperator(Handler mhandler) {
        handler = mhandler;
    }

    /**
     * Returns at once and does the network send on a new thread. The Handler receives the result
     * on its own thread.
     */
    public void sendOtaRecharge(final int isCheckType, final String orderNo, final String mobileNo, final int rechargeMoney) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EPSPackage espPackage = new EPSPackage();
                espPackage.setSerialNumber(ByteUtil.getBytes(orderNo));
                // Appends eleven zero characters to mobileNo. For example, an 11-digit number
                // becomes 22 characters.
                espPackage.setPaymentNumber(ByteUtil.getBytes(mobileNo + "00000000000"));
                espPackage.setTradingTime(ByteUtil.getBytes(DateFormatUtils.format(new Date(), "yyyyMMddHHmmss")));
                espPackage.setChannel(ByteUtil.getBytes("00"));
                // Zero-pads the amount to 10 digits. For example, 500 becomes "0000000500".
                espPackage.setChargeMoney(ByteUtil.getBytes(String.format("%010d", rechargeMoney)));
                espPackage.setCompanyCode(ByteUtil.getBytes("000000"));
                espPackage.setStatus(ByteUtil.getBytes("00"));

                // Values 1 to 6 map to the trading codes 01, 03, 08, 04, 05 and 06. Any other
                // value leaves the trading code unset.
                if (isCheckType == 1) {
                    espPackage.setTradingCode(ByteUtil.getBytes("01"));
                } else if (isCheckType == 2) {
                    espPackage.setTradingCode(ByteUtil.getBytes("03"));
                } else if (isCheckType == 3) {
                    espPackage.setTradingCode(ByteUtil.getBytes("08"));
                } else if (isCheckType == 4) {
                    espPackage.setTradingCode(ByteUtil.getBytes("04"));
                } else if (isCheckType == 5) {
                    espPackage.setTradingCode(ByteUtil.getBytes("05"));
                } else if (isCheckType == 6) {
                    espPackage.setTradingCode(ByteUtil.getBytes("06"));
                }


                EpsSendService epsService = new EpsSendService();
                Message msg = new Message();
                try {
                    EPSPackage reciverPackage = epsService.send(espPackage.getPackage());
                    System.err.println(ByteUtil.bytesToHexString(reciverPackage.getPackage()));
                    msg.obj = reciverPackage;
                    msg.what = 1;

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 2;
                } finally {
                    // Sits in finally, so one message is sent whether or not send threw. A
                    // Throwable that is not an Exception reaches this point with what still 0.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

}
