/*
 * Carries an integer from value and a string key, both set at construction.
 */
package cn.sylatec.sso.v2.event;

/**
 * 触发上游事件
 */

public class SSOUplinkEvent {

    public int from;

    public String key;

    public SSOUplinkEvent(int from, String key) {
        this.from = from;
        this.key = key;
    }
}
