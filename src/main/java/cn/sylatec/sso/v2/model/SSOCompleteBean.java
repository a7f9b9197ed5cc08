package cn.sylatec.sso.v2.model;

/**
 * Reply of the last "complete account with phone" step; it signs the user in.
 */
public class SSOCompleteBean extends SSOUserBean {
}
