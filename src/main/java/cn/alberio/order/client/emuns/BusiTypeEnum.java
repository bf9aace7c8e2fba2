/*
 * Maps numeric business-type codes to display labels, with the static getLable resolving a raw
 * code by scanning all constants. The codes are not contiguous: 17, 23 and 24 are unassigned.
 */
package cn.alberio.order.client.emuns;

public enum  BusiTypeEnum {

    RECHARGE(1,"充值"),//1
    OPEN_CARD(2,"开卡"),//2
    MOVE_MONEY(3,"余额转移"),//3
    BACK_CARD(4,"退卡"),//4
    DIY_CARD(5,"DIY购卡"),//5
    OTA_OPEN_CARD(6,"OTA开卡"),//6
    OTA_BACK_CARD(7,"OTA退卡"),//7
    OTA_RECHARGE(8,"OTA充值"),//8
    UPDATE_CARD(9,"升级"),//9
    BUY_QUOTA(10,"购买额度"),//10
    CONSUME(11,"消费"),//11
    RECHARGE_DEDUCT_QUOTA(12,"扣预付额度充值"),//12
    RECHARGE_CASH_DEPOSIT(13,"保证金模式充值"),//13
    RECHARGE_ORDER_PAYED(14,"已支付订单充值"),//14
    BUY_GOODS(15,"购买商品"),//15
    UNICOM_MOBILE_RECHARGE_ORDER(16,"话费充值"),//16
    PT_GOODS(18,"生活服务"),//18
    WMAILL_ORDER(19,"微商城"),//19
    BUS_TICKET(20,"汽车购票"),//20
    FLOW_RECHARGE_ORDER(21,"流量充值"),//21
    BOARD_ORDER(22,"补充值"),//22
    ACCOUNT_RECHARGE(25,"账户充值");//25
    
    private int busiType;
    private String lable;

    BusiTypeEnum(int busiType, String lable) {
        this.busiType = busiType;
        this.lable = lable;
    }

    public int getBusiType() {
        return busiType;
    }

    public String getLable() {
        return  lable;
    }

    /**
     * Linear scan over values(); returns null for any code without a constant, e.g. getLable(17),
     * so callers must handle a missing label.
     */
    public static String getLable(int busiType){
    	for (BusiTypeEnum busType : BusiTypeEnum.values()) {
            if (busType.getBusiType() == busiType) {
                return busType.getLable();
            }
        }
        return null;
    }
}
