package callback;

import rx.Subscriber;

/**
 * Receives the answer of one repository request (an rx Subscriber of the answer type).
 */
public abstract class ResponseCallback<T> extends Subscriber<T> {
}
