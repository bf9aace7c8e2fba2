// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.param.SuggestionParam).
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    String keyword;
    String region;
    String filter;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionParam region(String region) {
        this.region = region;
        return this;
    }

    /**
     * The filter is kept but this stub's suggestion never reads it; the real service narrows its
     * results by it.
     */
    public SuggestionParam filter(String filter) {
        this.filter = filter;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }

    public String getFilter() {
        return filter;
    }
}
