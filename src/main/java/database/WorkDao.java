/*
 * Access to WorkDatabase for work states, work specs and per-id int and long values. Each method
 * passes the database, two boolean flags and a query object keyed by the string id to i4_2.S, then
 * casts the result. getState and getWorkSpec pass true and false, and the other methods pass false
 * and true.
 */
package database;

import com.google.android.gms.internal.measurement.i4_2;

import database.WorkDatabase;

import queries.StateIdQuery;

import work.WorkState;

public final class WorkDao {

    public final WorkCache     cache;
    public final WorkDatabase database;

    public WorkDao(WorkDatabase database2) {
        this.database = database2;
        this.cache = new WorkCache(4);
    }

    public final WorkState getState(String s) {
        return (WorkState) i4_2.S(this.database, true, false, new IdQuery(s, 8));
    }

    public final WorkSpec getWorkSpec(String s) {
        return (WorkSpec) i4_2.S(this.database, true, false, new IdQuery(s, 7));
    }

    /**
     * The returned Number is narrowed to an int.
     */
    public final int getIntOrDefault(String s, long j) {
        return ((Number) i4_2.S(this.database, false, true, new IdLongQuery(s, 0, j))).intValue();
    }

    public final void setInt(String s, int i) {
        i4_2.S(this.database, false, true, new IdIntQuery(s, i, 1));
    }

    public final void setLong(String s, long j) {
        i4_2.S(this.database, false, true, new IdLongQuery(s, 1, j));
    }

    /**
     * The returned Number is narrowed to an int and given back to the caller.
     */
    public final int setState(WorkState workState, String s) {
        return ((Number) i4_2.S(this.database, false, true, new StateIdQuery(5, workState, s))).intValue();
    }

    public final void setIntValue(String s, int i) {
        i4_2.S(this.database, false, true, new IdIntQuery(s, i));
    }
}
