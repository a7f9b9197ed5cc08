// Stand-in for the Tencent LBS search SDK's place-search result (com.tencent.lbssearch.object
// .result.SearchResultObject); the SDK is not served.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class SearchResultObject extends BaseObject {

    public int count;
    public List<SearchResultData> data;

    public static class SearchResultData {
        public String id;
        public String title;
        public String address;
        public String tel;
        public String category;
        public Location location;
    }
}
