package cn.sylatec.aspirin.feature.bean.search;

import java.util.List;

/**
 * The sample has a style key, but no field holds it, so that value is not kept.
 */
public class SearchDetailDrugsBean {
    /**
     * id : 997
     * name : 泮立苏口服溶液
     * describe : 本品是一种草药制剂, 可以治疗普通感冒病毒引起的咳嗽症状, 辅助治疗普通感冒体炎症反应, 减轻感冒引起的咽喉疼痛、鼻塞等症状。本品儿童和成人常用量为1~2岁，一次10ml；2~3岁，一次15ml；3~6岁，一次20ml；6~9岁，一次30ml；9岁以上，一次40~50ml；以上每日3次。维持量分别为常用量的一半，每日3次；或遵医嘱。1个月~1岁，一次3ml；1~6个月，一次5ml；用量不得随意增减。
     * tags : []
     * style : 0
     */

    public int id;
    public String name;
    public String describe;
    public List<String> tags;
}
