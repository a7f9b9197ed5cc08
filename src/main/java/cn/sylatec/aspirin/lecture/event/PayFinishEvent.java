package cn.sylatec.aspirin.lecture.event;

/**
 * Posted on the EventBus when a course purchase has finished. source is the value the pay page was
 * opened with (extra "source_for_event"), so only the page that started the purchase reacts.
 */
public class PayFinishEvent {

    public final int source;

    public PayFinishEvent(int source) {
        this.source = source;
    }
}
