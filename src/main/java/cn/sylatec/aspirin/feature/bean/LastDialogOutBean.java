/*
 * Last message in a question thread: ids, type, text, author, and creation time in epoch
 * milliseconds.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.List;

public class LastDialogOutBean {

    /**
     * id : 83
     * question_id : 12
     * type : 1
     * content : 想咨询一下最后的事情
     * create_timestamp : 1519303624000
     * user_id : 11671
     * file_id : [1959]
     * simuid : 100635
     */

    public int id;
    public int question_id;
    public int type;
    public String content;
    public long create_timestamp;
    public int user_id;
    public String simuid;
    /**
     * Boxed Integer ids of the attached files; the sample shows one element.
     */
    public List<Integer> file_id;

}
