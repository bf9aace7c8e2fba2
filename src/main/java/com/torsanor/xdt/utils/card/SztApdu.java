package com.torsanor.xdt.utils.card;

import cn.alberio.protocol.common.util.ByteUtil;

/**
 * 电子钱包指令头（后接 10 字节：金额 4 + 终端号 6）。
 */
public class SztApdu {
    /** 圈存初始化（INITIALIZE FOR LOAD），密钥索引 01 */
    public static final byte[] SZT_SWPCreditCAPP = ByteUtil.codeBCD("805000020B01");
    /** 消费初始化（INITIALIZE FOR PURCHASE），密钥索引 01 */
    public static final byte[] SZT_DeductCAPP = ByteUtil.codeBCD("805001020B01");
}
