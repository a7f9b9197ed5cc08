/*
 * Pairs the voice consultation screen with its presenter. The annotation on VoiceBinding names
 * MediaDoctorVoicePresenter, and VoiceView lists everything that presenter calls back on the
 * screen.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voiceroom;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesPresenter;
import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesView;
import cn.sylatec.aspirin.feature.ui.base.FavoritesBinding;

/**
 *
 * 语音对讲
 */

public class MediaDoctorVoiceContract {

    @FavoritesBinding(favoritesClass = MediaDoctorVoicePresenter.class)
    public interface VoiceBinding extends FavoritesPresenter {

    }

    public interface VoiceView extends FavoritesView<VoiceBinding> {

        boolean isVoiceReady();

        void showPushUrl(String pushUrl);

        void onCallFailed();

        void onCallStarted();

        int getQuestionId();

        void showDoctor(DoctorFullBean doctor);
    }
}
