// Stand-in for the Tencent LBS search SDK's result base (com.tencent.lbssearch.httpresponse
// .BaseObject); the SDK is not served.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
