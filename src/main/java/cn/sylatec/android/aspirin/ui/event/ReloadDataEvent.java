package cn.sylatec.android.aspirin.ui.event;

/**
 * 重新加载数据 Event
 *
 */
public class ReloadDataEvent {
}
