/*
 * Works out the JCOP version of an embedded secure element from its CPLC hex string. It compares
 * three fields against a row of parameters for each version and tries the versions in order from
 * 3.0 to 3.3; the first row that matches all three wins.
 */
package com.torsanor.xdt.utils.card;

public class SnowBallUtils {

    // JCOP版本，eSE里面的java卡
    static final String[] JCOP_VERSIONS = {"3.0", "3.05", "3.1", "3.2", "3.3"};

    // 各JCOP版本对应的参数，依次与CPLC中12~15、16~19、44~47位的值匹配
    static final String J30_OSRD = ".*(8ED5)$", J30_OSRL = "0100", J30_ICCM = "0050";
    static final String J305_OSRD = ".*(A998)$", J305_OSRL = J30_OSRL, J305_ICCM = J30_ICCM;
    static final String J31_OSRD = ".*(BA1D|B478|A998|D616)$", J31_OSRL = J30_OSRL, J31_ICCM = "0051";
    static final String J32_OSRD = ".*(DA3E|D66F)$", J32_OSRL = J30_OSRL, J32_ICCM = J31_ICCM;
    static final String J33_OSRD = ".*(E753)$", J33_OSRL = J30_OSRL, J33_ICCM = J31_ICCM;

    /**
     * Row i holds the pattern and the two exact values for JCOP_VERSIONS[i], so both arrays must
     * keep the same order and length.
     */
    static final String[][] JCOP_PARAMS = {{J30_OSRD, J30_OSRL, J30_ICCM}, {J305_OSRD, J305_OSRL, J305_ICCM},
            {J31_OSRD, J31_OSRL, J31_ICCM}, {J32_OSRD, J32_OSRL, J32_ICCM}, {J33_OSRD, J33_OSRL, J33_ICCM}};

    /**
     * 解析出JCOP版本，即eSE中的操作系统版本。
     *
     * @param cplc
     * @return
     */
    public static String parseJcopVersion(String cplc) {
        // Starting at index 2 means a CPLC that matches no row yields "3.1". The substrings below
        // need a CPLC of at least 48 hex characters.
        int j = 2;
        // 从CPLC解析出各字段的值：12~15，16~19，44~47
        String[] params = new String[]{cplc.substring(12, 16), cplc.substring(16, 20), cplc.substring(44, 48)};

        System.out.println(params[0]);
        System.out.println(params[1]);
        System.out.println(params[2]);
        for (int i = 0; i < JCOP_VERSIONS.length; i++) {
            // The first field is matched as a regex on its last four characters, and the other two
            // must be equal exactly. Both 3.05 and 3.1 accept A998 with the same second field, so
            // only the third field (0050 versus 0051) tells them apart.
            if (params[0].matches(JCOP_PARAMS[i][0]) && params[1].equals(JCOP_PARAMS[i][1])
                    && params[2].equals(JCOP_PARAMS[i][2])) {
                j = i;
                break;
            }
        }

        return JCOP_VERSIONS[j];
    }

    /**
     * Runs the parser on a fixed sample CPLC, printing the three extracted fields and the
     * resulting version.
     */
    public static void main(String[] args) {
        String cplc = "479044204700E75301005275003120936577481000000051000004352F632336800100000000004B554D";
        System.out.println(parseJcopVersion(cplc));
    }

}
