/*
 * Pairs one FeedTopicBean header with its list of FeedTopicModuleBean modules.
 */
package cn.sylatec.aspirin.bean.feed;

import java.util.List;

public class SpecialDetailBean {

  public FeedTopicBean special_topic;
  public List<FeedTopicModuleBean> special_topic_modules;

}
