package cn.sylatec.aspirin.model;

/**
 * Posted when the nickname was edited; a kind of UserInfoChangedEvent.
 */
public class UserInfoChangeEvent extends UserInfoChangedEvent {
}
