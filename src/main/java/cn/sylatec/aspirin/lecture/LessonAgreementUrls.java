/*
 * Two constant page addresses differing only in directory; each carries, as its query value, the
 * millisecond time this class was initialized.
 */
package cn.sylatec.aspirin.lecture;

public class LessonAgreementUrls {

    public static final String developUrl = "https://assets.cdn.example/gitrepo/ask_v2_develop/dist/"
        + "lesson-agreement-listener.html?=" + System.currentTimeMillis();

    public static final String productionUrl = "https://assets.cdn.example/gitrepo/ask_v2/dist/"
        + "lesson-agreement-listener.html?=" + System.currentTimeMillis();
}
