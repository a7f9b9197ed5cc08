package cn.sylatec.aspirin.event;

/**
 * Asks the question flow pages to close.
 */
public class FinishPageEvent {
}
