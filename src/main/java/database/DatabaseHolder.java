/*
 * Holds a WorkDatabase together with a WorkCache created alongside it.
 */
package database;

import database.WorkDatabase;

public final class DatabaseHolder {

    public final WorkCache cache;
    public final WorkDatabase database;

    public DatabaseHolder(WorkDatabase workDatabase) {
        this.database = workDatabase;
        this.cache = new WorkCache(5);
    }
}
