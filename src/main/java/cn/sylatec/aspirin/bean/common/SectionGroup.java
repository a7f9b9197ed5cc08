/*
 * Describes a section group: its id, name, counts of members, experts and available voice slots,
 * two status flags, a description, a cover, doctor avatars and a suggested tag.
 */
package cn.sylatec.aspirin.bean.common;

import java.util.List;

public class SectionGroup {
    public int id;
    public String name;
    public int member_count;
    public int public_question_status;
    public String description;
    public int voice_status;
    public int consult_expert_count;
    public String cover_url;
    public List<String> doctor_avatar_list;
    public String suggest_tag;
    public int voice_available_count;
}
