package cn.sylatec.android.aspirin.presenter;

/** Loads the often-drugs screen's lists. */
public interface FamilyDrugPresenter {
    void loadBoxDrugs();

    void loadCommonDrugs();

    void loadReminders();
}
