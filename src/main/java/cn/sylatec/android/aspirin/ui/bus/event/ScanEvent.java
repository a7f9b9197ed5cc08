package cn.sylatec.android.aspirin.ui.bus.event;

/**
 * A code was scanned; the drawer marks its scan entry.
 */
public class ScanEvent {
}
