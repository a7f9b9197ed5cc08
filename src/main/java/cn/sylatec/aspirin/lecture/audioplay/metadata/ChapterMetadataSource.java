/*
 * Turns course chapters into media-session metadata records that a player can iterate. A caller
 * stores the chapters with setChapters. Each call to iterator then converts the stored list afresh
 * through toMetadata, giving one MediaMetadataCompat per chapter in list order.
 */
package cn.sylatec.aspirin.lecture.audioplay.metadata;

import android.support.v4.media.MediaMetadataCompat;

import cn.sylatec.aspirin.bean.lecture.CourseChapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChapterMetadataSource implements MetadataSource {

    /**
     * Starts empty, so iterator yields nothing until chapters are set; a list passed in later is
     * kept by reference.
     */
    private List<CourseChapter> chapters = new ArrayList<>();

    public void setChapters(List<CourseChapter> chapters) {
        // A null or empty argument is ignored and the earlier chapters stay, so this cannot clear
        // the source.
        if (chapters != null && chapters.size() > 0) {
            this.chapters = chapters;
        }
    }

    @Override
    public Iterator<MediaMetadataCompat> iterator() {

        // A new list is built on each call, so a later change to the chapters shows in the next
        // iterator but not in one already returned.
        ArrayList<MediaMetadataCompat> result = new ArrayList<>();
        if (chapters != null && chapters.size() > 0) {
            for (CourseChapter chapter : chapters) result.add(toMetadata(chapter));
        }
        return result.iterator();
    }

    private MediaMetadataCompat toMetadata(CourseChapter chapter) {
        String albumId = "";
        final String chapterId = chapter.id + "";
        final String mediaId = chapter.audio_id + "";
        final String title = chapter.title;
        final String audioSource = "";
        int freeTrial = chapter.free_trial;
        int sort = chapter.sort;
        int courseId = chapter.course_id;
        String durationStr = chapter.duration_str;
        String detailUrl = chapter.detail_url;
        final int duration = chapter.duration;

        // The media id comes from the chapter's audio id, not its chapter id, which goes under its
        // own key below.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);
        // Custom keys carry chapter fields that have no standard key, with numbers stored as text:
        // course_id 12 becomes "12", which also fills the genre key. Album, artist, source and art
        // URI are empty strings.
        builder.putString("__SOURCE__", audioSource)
                .putString("__DRUATION_STR__", durationStr)
                .putString("__FREE_TRIAL__", String.valueOf(freeTrial))
                .putString("__SORT__", String.valueOf(sort))
                .putString("__COURSE_ID__", String.valueOf(courseId))
                .putString("__CHAPTER_ID__", chapterId)
                .putString("__DETAIL_URL__", detailUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, albumId)
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, String.valueOf(courseId))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        return builder.build();
    }
}
