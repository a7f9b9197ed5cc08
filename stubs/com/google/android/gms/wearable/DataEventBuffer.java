// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events;
    private boolean closed;

    public DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    public int getCount() {
        return closed ? 0 : events.size();
    }

    @Override
    public Iterator<DataEvent> iterator() {
        if (closed) {
            throw new IllegalStateException("DataEventBuffer is closed");
        }
        return events.iterator();
    }

    public void close() {
        closed = true;
    }
}
