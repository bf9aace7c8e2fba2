/*
 * Builds a signed QR payload as a hex string. The data is cut or zero-padded to a set byte length,
 * then a serial tag, the UTC second, a position field and a channel number are added, and the
 * whole string is SM2-signed. The instance method first SM4-decrypts both the data and the private
 * key with a key taken from a table. It also records the flow number and authorization date, and
 * returns an empty string for expired authorizations. The static method takes plain hex input and
 * skips those steps.
 */
package cn.alberio.services.ca.algo;

public class GenQrcode {

    /**
     * Indexed by the sm4keyNo argument, so an index outside 0 to 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String [] sm4key ={
        "SM4_KEY_0_PLACEHOLDER",
        "SM4_KEY_1_PLACEHOLDER",
        "SM4_KEY_2_PLACEHOLDER",
        "SM4_KEY_3_PLACEHOLDER",
        "SM4_KEY_4_PLACEHOLDER",
        "SM4_KEY_5_PLACEHOLDER",
        "SM4_KEY_6_PLACEHOLDER",
        "SM4_KEY_7_PLACEHOLDER",
        "SM4_KEY_8_PLACEHOLDER",
        "SM4_KEY_9_PLACEHOLDER"
    };

    /**
     * Set by the instance makeQRCode and read through the getters after it returns. They keep the
     * last call's values, even when that call returned an empty string for an expired
     * authorization.
     */
    private int flowNo;
    private int authDate;

    public String makeQRCode(int sm4keyNo,String qrCodeEncData,int qrCodeEncDatalen,long utcTime,String positionData,String priKey,int channelNo){
        if(qrCodeEncData==null||"".equals(qrCodeEncData))return "";

        String hexqrcodedata = "";
        SM4Utils sm4 = new SM4Utils();
        sm4.setSecretKey(sm4key[sm4keyNo]);
        sm4.setHexString(true);

        hexqrcodedata = sm4.decryptData_ECB(qrCodeEncData);

        byte[] hexqrcodedataByt = Util.hexToByte(hexqrcodedata);

        byte[] flowNoByt = Util.subarray(hexqrcodedataByt,48,51);
        this.flowNo = Util.hexStringToAlgorism(Util.byteToHex(flowNoByt));

        byte[] authdateByt = Util.subarray(hexqrcodedataByt,84,88);
        this.authDate = Util.hexStringToAlgorism(Util.byteToHex(authdateByt));

        // Turns milliseconds into whole seconds, truncated to int, for the expiry comparison and
        // for the time field.
        int utcTimeSec = (int)(utcTime/1000);

        //授权已过期
        if(utcTimeSec>this.authDate){
            return "";
        }

        // Fixes the data at exactly qrCodeEncDatalen bytes of hex. With 155 the string ends up 310
        // characters long, padded with 0 on the right or cut.
        if(hexqrcodedata.length()<qrCodeEncDatalen*2){
            int padCount = qrCodeEncDatalen*2-hexqrcodedata.length();
            for(int i=0;i<padCount;i++){
                hexqrcodedata+="0";
            }
        }else if(hexqrcodedata.length()>qrCodeEncDatalen*2){
            hexqrcodedata=hexqrcodedata.substring(0,qrCodeEncDatalen*2);
        }

        hexqrcodedata+=Util.algorismToHexString(78,4);//SN 78
        // Integer.toHexString adds no leading zeros, so this field's width follows the value.
        // Present-day epoch seconds give 8 hex digits.
        hexqrcodedata+=Integer.toHexString(utcTimeSec); //时间 UTC秒
        hexqrcodedata+=Util.byteToHex(Util.codeBCD(positionData)); //经纬度 BCD码
        hexqrcodedata+=Util.algorismToHexString(channelNo,2);//消费渠道

        // The private key is passed in encrypted under the same SM4 key and is decrypted here,
        // before signing.
        String hexPrkKey= sm4.decryptData_ECB(priKey);

        try {
            String[] signrs = SM2Utils.signRS(Util.hexToByte(hexPrkKey), Util.hexToByte(hexqrcodedata));
            // The signature covers everything built so far. The fixed prefix 15 and the r and s
            // parts are then appended, and any signing failure is rethrown unchecked.
            hexqrcodedata += ("15" + signrs[0] + signrs[1]);
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }

        return hexqrcodedata;
    }

    public static String makeQRCode(String qrCodeData,int qrCodeDatalen,long utcTime,String priKey,int channelNo) {
        String hexqrcodedata = qrCodeData;


        if(hexqrcodedata.length()<qrCodeDatalen*2){
            int padCount = qrCodeDatalen*2-hexqrcodedata.length();
            for(int i=0;i<padCount;i++){
                hexqrcodedata+="0";
            }
        }else if(hexqrcodedata.length()>qrCodeDatalen*2){
            hexqrcodedata=hexqrcodedata.substring(0,qrCodeDatalen*2);
        }

        // Unlike the instance method, this one uses serial 80, a position field of twenty zero
        // digits and a plain hex private key, and it does no expiry check.
        hexqrcodedata+=Util.algorismToHexString(80,4);//SN
        int utcTimeSec = (int)(utcTime/1000);
        hexqrcodedata+=Integer.toHexString(utcTimeSec); //时间 UTC秒
        hexqrcodedata+="00000000000000000000"; //经纬度 BCD码
        hexqrcodedata+=Util.algorismToHexString(channelNo,2);//消费渠道


        try {
            String[] signrs = SM2Utils.signRS(Util.hexToByte(priKey), Util.hexToByte(hexqrcodedata));
            hexqrcodedata += ("15" + signrs[0] + signrs[1]);
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
        return hexqrcodedata;
    }

    public int getFlowNo() {
        return flowNo;
    }

    public int getAuthDate() {
        return authDate;
    }


    public static void main(String[] args) {

        // Prints the BCD encoding of a sample digit string.
        System.out.println(Util.byteToHex(Util.codeBCD("12345678")));
    }


    public static void main33(String[] args) {

        String hexqrcode = "800001014F5634FC009130313233343536373839313132333435DD58D4ABAB5AC3893033323030303030303120001388000001118ADEFB31790D81FB2AF581C88E574A388C6050AEC682FAF35AD6DDFBDFECA54220181212003C15A5E4FDBB3B712B641F8361AE377A81AA45133955719B6F3700A09AEE81204EC48ADEFB31790D81FB2AF581C88E574A388C6050AEC682FAF35AD6DDFBDFECA542";
        SM4Utils sm4 = new SM4Utils();
        sm4.setSecretKey(GenQrcode.sm4key[0]);
        sm4.setHexString(true);
        // The data and the key are encrypted first because the instance method expects
        // SM4-encrypted input.
        hexqrcode= sm4.encryptData_ECB(hexqrcode);

        String pri = "SM2_PRIVATE_KEY_PLACEHOLDER";
        pri = sm4.encryptData_ECB(pri);

        GenQrcode gqr = new GenQrcode();
        String qrcode = gqr.makeQRCode(0,hexqrcode,155, System.currentTimeMillis(),"12345678901234567890",pri,1);

        System.out.println("qrcode:"+qrcode);
        System.out.println("flowNo:"+gqr.getFlowNo());
        System.out.println("authDate:"+gqr.getAuthDate());
    }



    public static void main22(String[] args) throws Exception {

        String qrcode = "800001014F5634FC009130313233343536373839313132333435DD58D4ABAB5AC3893033323030303030303120001388000001118ADEFB31790D81FB2AF581C88E574A388C6050AEC682FAF35AD6DDFBDFECA54220181212003C15A5E4FDBB3B712B641F8361AE377A81AA45133955719B6F3700A09AEE81204EC48ADEFB31790D81FB2AF581C88E574A388C6050AEC682FAF35AD6DDFBDFECA542004FDAF3935912345678901234567890";
        // Checks a sample payload against a given public key and r-s signature, then prints the
        // result.
        boolean ret = SM2Utils.verifySignRS(Util.hexToByte("048adefb31790d81fb2af581c88e574a388c6050aec682faf35ad6ddfbdfeca542a5e4fdbb3b712b641f8361ae377a81aa45133955719b6f3700a09aee81204ec4"),
                Util.hexToByte(qrcode),"177380764d673ea783e2e73623b29a72fc29d6714cd78cc7a8eb950b70f693abfb5b5f10043c1f83019b93782efa30186779222a10334496ce4edc2ddc7f1750");

        System.out.println("sign:"+ret);


    }
}
