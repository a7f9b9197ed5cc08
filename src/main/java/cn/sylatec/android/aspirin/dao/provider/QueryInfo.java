package cn.sylatec.android.aspirin.dao.provider;

/**
 * Where a provider request goes: its table, the id column, the FROM clause (with joins), the
 * default order and the final selection.
 */
public class QueryInfo {
    public String table;
    public String tablesWithJoins;
    public String idColumn;
    public String selection;
    public String orderBy;
}
