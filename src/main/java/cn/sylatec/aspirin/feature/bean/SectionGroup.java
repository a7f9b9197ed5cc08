/*
 * One consultation section: name, description, cover, member and expert counts, voice and
 * public-question status flags, and doctor avatars.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.List;

/**
 * 问诊专区详情
 */
public class SectionGroup {
  public int id;
  public String name;
  public String description;
  public String cover_url;
  public int member_count;
  public int voice_available_count;
  public int consult_expert_count;
  public int voice_status;
  public int public_question_status;
  public List<String> doctor_avatar_list;
}
