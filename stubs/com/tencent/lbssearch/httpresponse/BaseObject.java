// Stand-in for the Tencent search SDK (com.tencent.lbssearch.httpresponse.BaseObject): any answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
