package cn.sylatec.android.aspirin.bean;

/**
 * One forced-login scene of force_login_scene.json: type is the scene number, status "0" means
 * no login needed, "1" a login that can be skipped and "2" one that cannot; content is the
 * message shown.
 */
public class ForceLoginBean {
    private String type;
    private String status;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
