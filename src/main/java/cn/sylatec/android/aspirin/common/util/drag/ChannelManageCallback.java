package cn.sylatec.android.aspirin.common.util.drag;

/**
 * Marks the screen that hosts the draggable list of added channels (the channel manager); the
 * list's adapter is given it.
 */
public interface ChannelManageCallback {
}
