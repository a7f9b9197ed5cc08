package cn.sylatec.library.feedback.model;

/**
 * Login proof of the doctor apps: the app uid and sign key used to sign feedback requests.
 */
public class FBLoginProofForDoctor extends FBLoginProof {

    private String appuid;
    private String appSignKey;

    public String getAppuid() {
        return appuid;
    }

    public void setAppuid(String appuid) {
        this.appuid = appuid;
    }

    public String getAppSignKey() {
        return appSignKey;
    }

    public void setAppSignKey(String appSignKey) {
        this.appSignKey = appSignKey;
    }
}
