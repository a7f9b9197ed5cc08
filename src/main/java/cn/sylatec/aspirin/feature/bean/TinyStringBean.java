package cn.sylatec.aspirin.feature.bean;

/**
 * @description 替代TinyBean仅回调键和对应取值情况
 */
public class TinyStringBean {
  /** 请求对应的指配键 */
  public String id;
  /** 是否存活,true表示当前取值时存在 */
  public boolean added;
}
