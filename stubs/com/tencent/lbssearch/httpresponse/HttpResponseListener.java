// Stand-in for the Tencent LBS search SDK's callback (com.tencent.lbssearch.httpresponse
// .HttpResponseListener); the SDK is not served.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {

    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
