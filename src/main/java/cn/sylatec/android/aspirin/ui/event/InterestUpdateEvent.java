package cn.sylatec.android.aspirin.ui.event;

/**
 * * 兴趣项更新 event
 *
 */
public class InterestUpdateEvent {
}
