package cn.sylatec.sso.v2.model;

/**
 * Reply of captcha/check: whether the given API needs a captcha.
 */
public class SSOCaptchaBean extends SSOBaseBean {
    public Results results;

    public static class Results {
        public boolean on;
    }
}
