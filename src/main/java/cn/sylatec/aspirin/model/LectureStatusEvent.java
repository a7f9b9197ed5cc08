package cn.sylatec.aspirin.model;

/**
 * The user's lectures (opened or bought) changed; the Me page refreshes its lecture entries.
 */
public class LectureStatusEvent {
}
