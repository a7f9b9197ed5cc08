/*
 * Groups disease title entries under one index string. Equality and hashing use only index, so two
 * beans with the same index but different lists count as equal.
 */
package cn.sylatec.aspirin.bean.disease;

import java.util.List;

/**
 * "index":"疾病页索引",
 * "list":[{"id":1,"title":"五官科疾病名称"},{"id":2,"title":"五官科疾病名称2"}]
 */
public class DiseaseIndexBean {

    public String index;
    public List<DiseaseTagTitleBean> list;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiseaseIndexBean that = (DiseaseIndexBean) o;

        // Requires this.index to be non-null, since equals is called on it; hashCode, by contrast,
        // maps a null index to 0.
        return index.equals(that.index);
    }

    @Override
    public int hashCode() {
        return index != null ? index.hashCode() : 0;
    }
}
