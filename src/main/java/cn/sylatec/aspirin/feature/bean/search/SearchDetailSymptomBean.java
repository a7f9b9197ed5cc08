package cn.sylatec.aspirin.feature.bean.search;

import java.util.List;

/**
 * The sample's style key has no field here and is not kept.
 */
public class SearchDetailSymptomBean {
    /**
     * id : 217
     * name : 颈部疼痛
     * describe : 本品适用于颈椎病及其相关症状，如颈肩痛、上肢麻木、颈背酸、头昏、头晕等症状的缓解。
     * tags : []
     * style : 0
     */

    public int id;
    public String name;
    public String describe;
    public List<String> tags;
}
