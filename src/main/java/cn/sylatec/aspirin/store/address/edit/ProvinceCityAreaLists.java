/*
 * Holds provinces, cities and areas as public lists, nested one level deeper per tier, each
 * starting empty.
 */
package cn.sylatec.aspirin.store.address.edit;

import cn.sylatec.aspirin.bean.store.ProvinceCityAreaBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityAreaLists {
    public List<ProvinceCityAreaBean> provinces = new ArrayList<>();
    public List<List<ProvinceCityAreaBean>> cities = new ArrayList<>();
    public List<List<List<ProvinceCityAreaBean>>> areas = new ArrayList<>();
}
