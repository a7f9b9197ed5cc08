package cn.sylatec.android.aspirin.ui.activity.disease;

/** The related-disease list's back arrow. */
final class AboutDiseaseNavigationListener extends BackNavigation {

    AboutDiseaseNavigationListener(AboutDiseaseListActivity activity) {
        super(activity);
    }
}
