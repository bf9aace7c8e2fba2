// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.param.TransitParam): a transit
// route request.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class TransitParam extends RoutePlanningParam {
    Location from;
    Location to;
    TransitPolicy policy = TransitPolicy.LEAST_TIME;

    public TransitParam from(Location from) {
        this.from = from;
        return this;
    }

    public TransitParam to(Location to) {
        this.to = to;
        return this;
    }

    public TransitParam policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public TransitPolicy getPolicy() {
        return policy;
    }
}
