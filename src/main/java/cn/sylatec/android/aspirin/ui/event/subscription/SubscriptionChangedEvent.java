package cn.sylatec.android.aspirin.ui.event.subscription;

/**
 * The set of subscribed article tags changed.
 */
public class SubscriptionChangedEvent {
}
