/*
 * Holds one dialog entry with its user and question ids, type, content, attached file ids and
 * creation timestamp.
 */
package cn.sylatec.aspirin.bean.common;

import java.util.List;

public class LastDialogOutBean {
    public String simuid;
    public int type;
    public String content;
    public List<Integer> file_id;
    public long create_timestamp;
    public int id;
    public int user_id;
    public int question_id;
}
