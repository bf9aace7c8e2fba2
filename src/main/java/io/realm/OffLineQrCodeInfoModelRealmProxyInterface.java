/*
 * Declares realmGet$ and realmSet$ accessor pairs for an offline QR code record stored by Realm.
 * It has thirteen fields of String, int and long types, and serverTime and timeDifference are the
 * long ones. Each getter has one setter of the same type, so adding a field means adding both.
 */
package io.realm;

public interface OffLineQrCodeInfoModelRealmProxyInterface {

    public String realmGet$qrcode();
    public String realmGet$flag();
    public int realmGet$id();
    public int realmGet$keycode();
    public long realmGet$serverTime();
    public long realmGet$timeDifference();
    public int realmGet$onlyPengtao();
    public String realmGet$payType();
    public int realmGet$emojiCode();
    public String realmGet$title();
    public String realmGet$msg();
    public int realmGet$flowNo();
    public String realmGet$prikey();
    public void realmSet$qrcode(String value);
    public void realmSet$flag(String value);
    public void realmSet$id(int value);
    public void realmSet$keycode(int value);
    public void realmSet$serverTime(long value);
    public void realmSet$timeDifference(long value);
    public void realmSet$onlyPengtao(int value);
    public void realmSet$payType(String value);
    public void realmSet$emojiCode(int value);
    public void realmSet$title(String value);
    public void realmSet$msg(String value);
    public void realmSet$flowNo(int value);
    public void realmSet$prikey(String value);
}
