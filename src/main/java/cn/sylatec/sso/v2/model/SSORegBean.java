package cn.sylatec.sso.v2.model;

/**
 * Reply of the last registration step; it signs the new user in.
 */
public class SSORegBean extends SSOUserBean {
}
