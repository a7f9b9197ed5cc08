/*
 * Callbacks for a vaccine list screen: showList gets the current member with a vaccine list, and
 * showManagerView gets a member list.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.VaccineBean;

import java.util.ArrayList;
import java.util.List;

public interface VaccineListView extends BaseView {
    void showList(Memberbean currentMember, ArrayList<VaccineBean> temBeenList);

    void showManagerView(List<Memberbean> selectList);
}
