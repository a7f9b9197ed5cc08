package cn.sylatec.aspirin.event;

/**
 * Posted when the phone number has been bound; closes the bind-phone prompt.
 */
public class BindPhoneEvent {
}
