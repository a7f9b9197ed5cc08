package cn.sylatec.aspirin.event;

/**
 * Posted when the drug cart content changed.
 */
public class CartUpdateEvent {
}
