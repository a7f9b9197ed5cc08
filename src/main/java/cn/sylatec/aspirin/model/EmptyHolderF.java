package cn.sylatec.aspirin.model;

/**
 * Holder event without data; posting it makes the home page reload its config.
 */
public class EmptyHolderF {
}
