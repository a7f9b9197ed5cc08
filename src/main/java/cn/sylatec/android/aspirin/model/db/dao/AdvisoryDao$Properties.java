/*
 * Describes the ADVISORY table's columns in order, giving each its index, Java type, field name, a
 * flag that is true only for the id, and its SQL column name.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import a.a.a.g;

public class AdvisoryDao$Properties {
	public final static g idProperty = new g(0, Long.class, "id", true,
			"_id");
	public final static g titleProperty = new g(1, String.class,
			"title", false, "TITLE");
	public final static g contentProperty = new g(2, String.class,
			"content", false, "CONTENT");
}
