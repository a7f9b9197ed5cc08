package cn.sylatec.library.update.model;

/**
 * One version entry of the update check reply.
 */
public class DXYUpdateBean {
    public boolean have_update;
    public String version;
    public String message;
    public String channel_url;
    public String default_url;
}
