package cn.sylatec.android.aspirin.ui.activity.disease;

/** The disease detail's back arrow. */
final class DiseaseDetailNavigationListener extends BackNavigation {

    DiseaseDetailNavigationListener(DiseaseMultipleActivity activity) {
        super(activity);
    }
}
