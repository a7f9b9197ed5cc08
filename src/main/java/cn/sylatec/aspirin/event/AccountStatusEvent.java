package cn.sylatec.aspirin.event;

/**
 * Posted once the account identity (doctor or not) has been stored.
 */
public class AccountStatusEvent {
}
