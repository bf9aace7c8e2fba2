// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.result.SuggestionResultObject).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {

    public List<SuggestionData> data = new ArrayList<>();

    /**
     * Only four fields, fewer than the real SDK's SuggestionData.
     */
    public static class SuggestionData {
        public String title;
        public String address;
        public String city;
        public Location location;
    }
}
