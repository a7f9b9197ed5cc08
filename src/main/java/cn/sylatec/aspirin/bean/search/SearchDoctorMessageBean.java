/*
 * Carries the prompt message text of a doctor search response.
 */
package cn.sylatec.aspirin.bean.search;

public class SearchDoctorMessageBean {

    /**
     * prompt_message : 搭讪，可以很快得到医生的回复
     */

    public String prompt_message;
}
