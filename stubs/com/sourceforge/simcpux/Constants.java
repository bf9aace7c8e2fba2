// Stand-in for the payment SDK sample's constants class (com.sourceforge.simcpux.Constants): the
// QQ wallet app id, set from each order.
package com.sourceforge.simcpux;

public class Constants {
    public static String APP_ID_QQ = "";
}
