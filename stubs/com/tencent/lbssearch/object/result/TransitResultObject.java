// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.result.TransitResultObject):
// transit routes, each a list of walking and riding segments.
package com.tencent.lbssearch.object.result;

import java.util.ArrayList;
import java.util.List;

public class TransitResultObject extends RoutePlanningObject {

    public Result result = new Result();

    public static class Result {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        /** Minutes. */
        public float duration;
        /** Metres. */
        public float distance;
        public List<Segment> steps = new ArrayList<>();
    }

    public static class Segment {
        public String mode;
        public float duration;
        public float distance;
    }

    public static class Walking extends Segment {
        public List<RoutePlanningObject.Step> steps;
    }

    public static class Transit extends Segment {
        /** Lines that all serve this stretch. */
        public List<Line> lines;
    }

    public static class Line {
        public String title;
        /** BUS or SUBWAY. */
        public String vehicle;
    }
}
