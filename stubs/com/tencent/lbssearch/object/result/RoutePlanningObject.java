// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.result.RoutePlanningObject).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class RoutePlanningObject extends BaseObject {

    /** One instruction of a walk. */
    public static class Step {
        public String instruction;
    }
}
