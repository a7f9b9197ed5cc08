package cn.sylatec.android.aspirin.ui.event;

/**
 * New doctor messages may be waiting; the chat reloads them.
 */
public class MessageEvent {
}
