/*
 * A Dagger MembersInjector for MusicService: injectMembers asks the provider for a LectureApi on
 * each call and writes it through injectLectureApi.
 */
package cn.sylatec.aspirin.lecture.audioplay;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the LectureApi the service resolves audio addresses with.
 */
public final class MusicServiceInjector implements MembersInjector<MusicService> {
    private final Provider<LectureApi> lectureApiProvider;

    public MusicServiceInjector(Provider<LectureApi> lectureApiProvider) {
        this.lectureApiProvider = lectureApiProvider;
    }

    @Override
    public void injectMembers(MusicService instance) {
        injectLectureApi(instance, lectureApiProvider.get());
    }

    /**
     * Writes the package-visible field directly, so it can also be given an api that does not come
     * from the provider.
     */
    public static void injectLectureApi(MusicService instance, LectureApi lectureApi) {
        instance.lectureApi = lectureApi;
    }
}
