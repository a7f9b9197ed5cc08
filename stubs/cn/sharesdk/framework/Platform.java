// Stand-in for ShareSDK (cn.sharesdk), not served by any registry: no platform is reachable.
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();
}
