/*
 * Supplies the metadata records that make up a playback queue.
 */
package cn.sylatec.aspirin.lecture.audioplay.metadata;

import android.support.v4.media.MediaMetadataCompat;

import java.util.Iterator;

public interface MetadataSource {
    Iterator<MediaMetadataCompat> iterator();
}
