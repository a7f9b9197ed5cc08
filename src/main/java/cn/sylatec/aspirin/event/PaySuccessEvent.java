package cn.sylatec.aspirin.event;

/**
 * Posted after a successful payment.
 */
public class PaySuccessEvent {
}
