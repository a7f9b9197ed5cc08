/*
 * Declares an empty class with no fields or methods.
 */
package cn.sylatec.aspirin.bean.feed;

public class TestBeanMain {}
