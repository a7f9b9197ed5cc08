package cn.sylatec.aspirin.model;

/**
 * Posted when a profile field (such as the sex) was saved; a kind of UserInfoChangedEvent.
 */
public class ProfileUpdateEvent extends UserInfoChangedEvent {
}
