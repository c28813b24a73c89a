/*
 * Holds SQL text with a fixed-size argument array that the bind methods fill and release clears,
 * ready for Database.query.
 */
package room;

import java.util.Arrays;

public class SqlQuery {
    public final String sql;
    public final Object[] args;

    public SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static SqlQuery acquire(int argCount, String sql) {
        // Always builds a new instance; nothing is pooled.
        return new SqlQuery(sql, argCount);
    }

    // Indices are 1-based, as in SQL.
    public void bindNull(int index) {
        // An index of 0 or above argCount throws ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
        // Keeps the array length, so the query can be rebound with the same count.
        Arrays.fill(args, null);
    }
}
