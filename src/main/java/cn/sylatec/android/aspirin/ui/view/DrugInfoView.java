/*
 * Callbacks for drug info: a URL to show, or an error with no details.
 */
package cn.sylatec.android.aspirin.ui.view;

public interface DrugInfoView extends BaseView{

    void showError();

    void showDrugInfo(String url);
}
