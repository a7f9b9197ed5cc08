// Stand-in for the Tencent LBS search SDK's place-search request (com.tencent.lbssearch.object
// .param.SearchParam); the SDK is not served. It only holds the keyword and the search area.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class SearchParam {

    private String keyword;
    private Nearby boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Nearby boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Nearby getBoundary() {
        return boundary;
    }

    /** A circular area: centre point and radius in metres. */
    public static class Nearby {

        private Location point;
        private int radius;

        public Nearby point(Location point) {
            this.point = point;
            return this;
        }

        public Nearby r(int radius) {
            this.radius = radius;
            return this;
        }

        public Location getPoint() {
            return point;
        }

        public int getRadius() {
            return radius;
        }
    }
}
