/*
 * Holds a database and an integer kind.
 */
package dao;

import room.Database;

public class InsertAdapter {
    public final Database db;
    public final int kind;

    public InsertAdapter(Database db, int kind) {
        this.db = db;
        this.kind = kind;
    }
}
