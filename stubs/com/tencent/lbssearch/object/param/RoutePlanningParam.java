// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.param.RoutePlanningParam).
package com.tencent.lbssearch.object.param;

public class RoutePlanningParam {
    public enum TransitPolicy {
        LEAST_TIME, LEAST_TRANSFER, LEAST_WALKING
    }
}
