/*
 * Groups disease tag titles under one index string. Equality and hashing look only at index, so
 * two beans with the same index are equal whatever their lists hold, and a null index hashes to 0.
 */
package cn.sylatec.aspirin.disease.bean;

import java.util.List;

public class DiseaseIndexBean {

    /**
     * index : 中毒
     */
    public String index;
    public List<DiseaseTagTitleBean> list;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        DiseaseIndexBean that = (DiseaseIndexBean) obj;

        return index.equals(that.index);

    }

    @Override
    public int hashCode() {
        return index != null ? index.hashCode() : 0;
    }
}
