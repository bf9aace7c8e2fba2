/*
 * Holds SM4 working state: a mode flag, a padding flag and 32 round subkeys.
 */
package cn.alberio.services.ca.algo;

public class SM4_Context
{
    public int mode;
    public boolean isPadding;
    public long[] sk;

    public SM4_Context()
    {
        this.mode = 1;
        this.isPadding = false;
        this.sk = new long[32];
    }
}
