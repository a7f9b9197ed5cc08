package cn.sylatec.aspirin.model;

/**
 * Holder event without data; posted after a question was deleted so that related pages refresh.
 */
public class EmptyHolderI {
}
