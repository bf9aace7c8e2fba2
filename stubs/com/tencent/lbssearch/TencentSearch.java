// Stand-in for the Tencent search SDK (com.tencent.lbssearch.TencentSearch), a hosted service no
// registry serves. Answers are computed from the request, on the main thread:
// - suggestion: three places named after the keyword (its stop, its metro station, its crossing),
//   spread within about 3 km of the place the xdt.location setting gives (see the location stand-in);
// - getDirection: from the straight distance between the two points; under 800 m one walk, else
//   walks to and from the stops with riding between them: one bus for LEAST_TRANSFER, a bus and a
//   metro line for LEAST_TIME, one bus with the stops nearest the ends for LEAST_WALKING. Line
//   numbers come from the points, so a request gives the same answer each time.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suggestions and transit routes are made up locally from the request instead of being fetched
 * from Tencent's web service. Every answer, success or failure, is posted to the main looper
 * rather than arriving from a network call. Only a TransitParam request gets a route; any other
 * RoutePlanningParam fails with code 400.
 */
public class TencentSearch {

    private static final float WALK = 80f;     // metres a minute
    private static final float BUS = 300f;
    private static final float METRO = 550f;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void suggestion(SuggestionParam param, final HttpResponseListener listener) {
        final String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim();
        if (keyword.isEmpty()) {
            fail(listener, 400, "keyword is empty");
            return;
        }
        String[] home = System.getProperty("xdt.location", "36.6171,101.7782").split(",");
        float lat;
        float lng;
        try {
            lat = Float.parseFloat(home[0].trim());
            lng = Float.parseFloat(home[1].trim());
        } catch (RuntimeException e) {
            fail(listener, 500, "bad setting xdt.location");
            return;
        }
        String city = param.getRegion() == null ? "" : param.getRegion();
        String[] kinds = {"公交站", "地铁站", "路口"};
        final SuggestionResultObject result = new SuggestionResultObject();
        int h = keyword.hashCode();
        for (int i = 0; i < kinds.length; i++) {
            SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
            d.title = keyword + kinds[i];
            d.address = city + keyword + "附近";
            d.city = city;
            // up to about 0.027 degrees, some 3 km, each way
            float dLat = ((h >> (i * 4)) % 28) / 1000f;
            float dLng = ((h >> (i * 4 + 8)) % 28) / 1000f;
            d.location = new Location(lat + dLat, lng + dLng);
            result.data.add(d);
        }
        succeed(listener, result);
    }

    public void getDirection(RoutePlanningParam param, HttpResponseListener listener) {
        if (!(param instanceof TransitParam)) {
            fail(listener, 400, "only transit routes");
            return;
        }
        TransitParam p = (TransitParam) param;
        if (p.getFrom() == null || p.getTo() == null) {
            fail(listener, 400, "from and to are required");
            return;
        }
        float d = distance(p.getFrom(), p.getTo());
        TransitResultObject result = new TransitResultObject();
        TransitResultObject.Route route = new TransitResultObject.Route();
        if (d < 800) {
            route.steps.add(walk(d, "步行" + Math.round(d) + "米到达终点"));
        } else {
            int seed = Math.abs(Math.round(p.getFrom().lat * 1000) * 31 + Math.round(p.getTo().lng * 1000));
            String bus = String.valueOf(seed % 60 + 1);
            String other = String.valueOf((seed / 60) % 60 + 1);
            switch (p.getPolicy()) {
                case LEAST_WALKING:
                    route.steps.add(walk(150, "步行150米到" + bus + "路站"));
                    route.steps.add(ride(d, BUS, "BUS", bus));
                    route.steps.add(walk(150, "下车后步行150米到达终点"));
                    break;
                case LEAST_TIME:
                    route.steps.add(walk(400, "步行400米到" + bus + "路站"));
                    route.steps.add(ride(d / 3, BUS, "BUS", bus, other));
                    route.steps.add(walk(200, "步行200米到地铁站"));
                    route.steps.add(ride(d * 2 / 3, METRO, "SUBWAY", "地铁" + (seed % 3 + 1) + "号线"));
                    route.steps.add(walk(300, "出站后步行300米到达终点"));
                    break;
                default:
                    route.steps.add(walk(600, "步行600米到" + bus + "路站"));
                    route.steps.add(ride(d, BUS, "BUS", bus));
                    route.steps.add(walk(500, "下车后步行500米到达终点"));
                    break;
            }
        }
        for (TransitResultObject.Segment s : route.steps) {
            route.duration += s.duration;
            route.distance += s.distance;
        }
        result.result.routes.add(route);
        succeed(listener, result);
    }

    private static TransitResultObject.Walking walk(float metres, String instruction) {
        TransitResultObject.Walking w = new TransitResultObject.Walking();
        w.mode = "WALKING";
        w.distance = metres;
        w.duration = metres / WALK;
        RoutePlanningObject.Step step = new RoutePlanningObject.Step();
        step.instruction = instruction;
        w.steps = Collections.singletonList(step);
        return w;
    }

    private static TransitResultObject.Transit ride(float metres, float speed, String vehicle, String... titles) {
        TransitResultObject.Transit t = new TransitResultObject.Transit();
        t.mode = "TRANSIT";
        t.distance = metres;
        t.duration = metres / speed;
        t.lines = new ArrayList<>();
        for (String title : titles) {
            TransitResultObject.Line line = new TransitResultObject.Line();
            line.title = title;
            line.vehicle = vehicle;
            t.lines.add(line);
        }
        return t;
    }

    /** Great-circle distance in metres. */
    private static float distance(Location a, Location b) {
        double la1 = Math.toRadians(a.lat);
        double la2 = Math.toRadians(b.lat);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.lng - a.lng) / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private void succeed(final HttpResponseListener listener, final BaseObject result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message, null);
            }
        });
    }
}
