package cn.sylatec.aspirin.event;

/**
 * Posted when the drug question draft should not be saved any more.
 */
public class DiscardDraftEvent {
}
