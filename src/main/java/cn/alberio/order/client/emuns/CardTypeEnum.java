/*
 * Maps numeric card-type codes to display labels. The static getLable resolves a boxed code to its
 * label by scanning all constants.
 */
package cn.alberio.order.client.emuns;

public enum  CardTypeEnum {

    NORMAL_CARD(1,"夏都通普卡"),
    TELECOM_MOBILE_CARD(2,"4G天翼手机夏都通"),
    UNICOM_MOBILE_CARD(3,"沃夏都通"),
    TELECOM_OTA_CARD(4,"3G天翼手机夏都通"),
    UNICOM_OTA_CARD(5,"联通手机夏都通"),
    SHARKEY_CARD(6,"握奇手表"),
    SIM_SKY_CARD(7,"SIM空发卡"),
    INSIDE_SKY_CARD(8,"eSE手机夏都通"),
    UNICOM_MOBILE_PREPAID_CARD(9,"中国联通"),
    SHUASHUA_CARD(10,"刷刷手环"),
    CHINA_MOBILE_CARD(11,"中国移动"),
    TELECOM_CARD(13,"中国电信"),
    TIGER_FISH_CARD(14,"老虎鱼手表"),
    JIEDE_CARD(15,"兴动力手环"),
    TOOTH_CARD(16,"蓝牙设备"),
    PREPAID_CARD(18,"后付费卡"),//半月板，车辆卡   【车载后付费用】
    STARWRIST_CARD(19,"StarWrist"),
    CMCC_OTA_CARD(20,"移动手机夏都通");

    Integer cardType;
    String label;

    CardTypeEnum(Integer cardType, String label) {
        this.cardType = cardType;
        this.label = label;
    }

    public Integer getCardType() {
        return cardType;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Compares with equals on each constant's own code, so a null argument simply matches nothing
     * and returns null; unassigned codes such as 12 or 17 also return null.
     */
    public static String getLable(Integer cardType){
    	for (CardTypeEnum cardTypeEnum : CardTypeEnum.values()) {
            if (cardTypeEnum.getCardType().equals(cardType)) {
                return cardTypeEnum.label;
            }
        }
        return null;
    }
}
