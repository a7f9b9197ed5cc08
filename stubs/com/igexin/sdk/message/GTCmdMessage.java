// Stand-in for the GeTui push SDK (com.igexin.sdk), not served by any registry: no push server;
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
