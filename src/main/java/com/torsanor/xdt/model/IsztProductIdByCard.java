/*
 * Maps each numeric card type to a product ID and a display label. The static getProductId scans
 * the constants in declaration order and returns the product ID of the first one whose card type
 * matches, or null when none does.
 */
package com.torsanor.xdt.model;

public enum IsztProductIdByCard {

    /**
     * The card type numbers are all distinct, but product IDs repeat. Types 1 and 16 share
     * CZ0000001, and five types share SHCZ00001, so a product ID cannot be turned back into a
     * single card type.
     */
    NORMAL_CARD(1,"CZ0000001","夏都通普卡"),
    UNICOM_OTA_CARD(5,"LTCZ00001","联通手机夏都通"),
    TELECOM_MOBILE_CARD(2,"DXCZ00001","4G天翼手机夏都通"),
    UNICOM_MOBILE_CARD(3,"SLTC00001","沃夏都通"),
    SHARKEY_CARD(6,"SHCZ00001","握奇手表"),
    SHUASHUA_CARD(10,"SHCZ00001","刷刷手环"),
    TIGER_FISH_CARD(14,"SHCZ00001","老虎鱼手表"),
    JIEDE_CARD(15,"SHCZ00001","兴动力手环"),
    STARWRIST_CARD(19,"SHCZ00001","StarWrist"),
    INSIDE_SKY_CARD(8,"kfcz00001","eSE手机夏都通"),
    TAO_CARD(16,"CZ0000001","夏都通普卡"),
    CHINA_MOBILE_CARD(11,"YDCZ00001","和夏都通");

    Integer cardType;
    String productId;
    String label;

    IsztProductIdByCard(Integer cardType, String productId, String label){
        this.cardType = cardType;
        this.productId = productId;
        this.label = label;
    }

    public Integer getCardType(){
        return cardType;
    }

    public String getProductId() {
        return productId;
    }

    public String getLabel() {
        return label;
    }

    public static String getProductId(Integer cardType){
        for (IsztProductIdByCard Enum:IsztProductIdByCard.values()){
            if (Enum.getCardType() == cardType){
                return Enum.productId;
            }
        }
        return null;
    }
}
