package cn.sylatec.android.aspirin.dsm.bean;

/**
 * model或者其他物体进行注入的标识
 */
public class DsmInjectFlag {}
