/*
 * Receives a city and location string from LocationHelper's requests.
 */
package cn.sylatec.library.location;

public interface LocationCallback {
    void onLocationResult(String city, String location);
}
