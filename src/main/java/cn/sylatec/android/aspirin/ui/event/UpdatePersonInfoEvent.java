package cn.sylatec.android.aspirin.ui.event;

/**
 * 更新个人信息
 *
 */
public class UpdatePersonInfoEvent {
}
