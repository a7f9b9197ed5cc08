package cn.sylatec.android.aspirin.ui.event;

/**
 * * react页面更新 event
 *
 */
public class ReactUpdateEvent {
}
