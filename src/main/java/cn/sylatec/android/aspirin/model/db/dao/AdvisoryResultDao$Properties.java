/*
 * Describes the seven ADVISORY_RESULT columns in table order, giving each its index, Java type,
 * field name, a flag that is true only for the id, and its SQL column name. resultId uses
 * primitive int, matching its NOT NULL column. type, sectionId and messageId use boxed types so
 * they can be null.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import a.a.a.g;

public class AdvisoryResultDao$Properties {
    public final static g idProperty = new g(0, Long.class, "id", true,
            "_id");
    public final static g resultNameProperty = new g(1, String.class,
            "resultName", false, "RESULT_NAME");
    public final static g resultIdProperty = new g(2, int.class,
            "resultId", false, "RESULT_ID");
    public final static g typeProperty = new g(3, Integer.class,
            "type", false, "TYPE");
    public final static g sectionIdProperty = new g(4, Integer.class,
            "sectionId", false, "SECTION_ID");
    public final static g searchWordProperty = new g(5,
            String.class, "searchWord", false, "SEARCH_WORD");
    public final static g messageIdProperty = new g(6, Long.class,
            "messageId", false, "MESSAGE_ID");
}
