/*
 * Maps each numeric business type to a product ID string and a label; the static getProductId
 * searches the constants for a matching type.
 */
package com.torsanor.xdt.model.card;

/**
 * 业务类型对应的产品编号枚举
 */
public enum  IsztProductIdByBusiness {
     OPEN_CARD (2, "KK0000001", "开卡"),
     ACCOUNT_RECHARGE (25, "ZHCZ00001", "账户充值"),
     UNICOM_MOBILE_RECHARGE_ORDER (16, "HFCZ00001", "话费充值"),
     FLOW_RECHARGE_ORDER (21, "LLCZ00001", "流量充值");

     int    busiType;
     String productId;
     String label;

     IsztProductIdByBusiness(int busiType,String productId,String label)
     {
          this.busiType=busiType;
          this.productId=productId;
          this.label=label;
     }
     public int getBusiType() {
          return busiType;
     }


     public String getProductId() {
          return productId;
     }

     public String getLabel() {
          return label;
     }

     /**
      * Scans values() in declaration order and returns the first match's product ID; for example,
      * 25 yields "ZHCZ00001". An unknown type such as 3 returns null, and a null argument throws
      * NullPointerException at intValue.
      */
     public static String getProductId(Integer businessType)
     {
          String productId=null;
          for(IsztProductIdByBusiness Enum: IsztProductIdByBusiness.values())
          {
               if(Enum.getBusiType()==businessType.intValue()){
                    productId=Enum.productId;
                    break;
               }
          }
          return productId;
     }

}
