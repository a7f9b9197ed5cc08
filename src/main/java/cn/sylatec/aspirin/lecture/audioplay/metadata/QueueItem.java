/*
 * Pairs a media id with its metadata for a play queue, comparing and hashing by id alone.
 */
package cn.sylatec.aspirin.lecture.audioplay.metadata;

import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

public class QueueItem {
    public MediaMetadataCompat metadata;
    /**
     * Fixed at construction, unlike metadata, which callers may replace.
     */
    public final String mediaId;

    public QueueItem(String mediaId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.mediaId = mediaId;
    }

    // Items are equal when their media ids match; the metadata is not compared.
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Checks the exact class, so an instance of a subclass never equals a QueueItem.
        if (obj == null || obj.getClass() != QueueItem.class) {
            return false;
        }

        final QueueItem other = (QueueItem) obj;
        return TextUtils.equals(mediaId, other.mediaId);
    }

    @Override
    public int hashCode() {
        return mediaId.hashCode();
    }
}
