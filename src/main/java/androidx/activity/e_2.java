/*
 * Implements DataSource.get() as a switch on a fixed kind code, with each branch casting the
 * payload to its own type. The branches report an activity as fully drawn, run a wrapped source,
 * test a run state, open an in-memory value, build an SQLite open helper, enqueue a work chain, or
 * cancel jobs and reschedule work. Both fields are set once in the constructor, so one instance
 * always takes the same branch. Branches return UnitValue.INSTANCE, null, a Boolean or a created
 * object, depending on the kind.
 */
package androidx.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import checks.NullChecks;

import com.google.android.gms.internal.measurement.i4_2;

import config.WorkConfig;
import database.DatabaseCallback;
import app.delegate.DelegateHolder;
import functions.DataSource;
import holders.ValueHolder;
import jobs.JobSchedulers;
import jobs.SystemJobHelper;
import lang.UnitValue;
import queries.DaoAction;
import sqlite.DatabaseConfig;
import sqlite.OpenHelper;
import status.RunState;
import status.StateHolder;
import work.WorkChain;
import work.WorkManagerCore;
import work.WorkerScheduler;
import workutils.ChainProcessor;
import workutils.ChainValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Computes one of several deferred values, chosen by {@code o}, from the object held in {@code p}.
 */
public final class e_2 implements DataSource {
    /**
     * Selects the branch in get(); 0 to 5 pick a named case and any other value falls to the
     * default branch.
     */
    public final int o;
    /**
     * Payload for the chosen branch; its runtime type must match what that branch casts it to, or
     * get() throws ClassCastException.
     */
    public final Object p;

    public e_2(int kind, Object payload) {
        this.o = kind;
        this.p = payload;
    }

    @Override
    public final Object get() {
        UnitValue unit = UnitValue.INSTANCE;
        boolean hasCycle = false;
        // Each case returns or throws, so the switch never falls through.
        switch(this.o) {
            case 0:
                {
                    ComponentActivity activity = (ComponentActivity)this.p;
                    int unusedFlag = ComponentActivity.F;
                    // Returns null rather than the unit value once the activity has reported being
                    // fully drawn.
                    activity.reportFullyDrawn();
                    return null;
                }
            case 1:
                {
                    ((DataSource)this.p).get();
                    // The wrapped source's result is discarded and the shared unit value is
                    // returned.
                    return unit;
                }
            case 2:
                {
                    RunState state = ((StateHolder)this.p).state;
                    // True when work has not started or has already finished; for example, a state
                    // that is started but not finished gives false.
                    return !state.isStarted() || state.isFinished();
                }
            case 3:
                // Opens the value under SQLite's in-memory database name ":memory:".
                return ((ValueHolder)this.p).open(":memory:");
            case 4:
                {
                    DatabaseConfig databaseConfig = (DatabaseConfig)this.p;
                    String name = databaseConfig.name;
                    SQLiteOpenHelper helper;
                    // The no-backup directory is used only when a name is present and the config
                    // asks for it; otherwise the name is passed through unchanged, including null.
                    if(name != null && databaseConfig.useNoBackupDirectory) {
                        Context context = databaseConfig.context;
                        NullChecks.requireParameter(context, "context");
                        // Building the file under the no-backup directory turns the bare name into
                        // an absolute path for the helper.
                        File noBackupFilesDir = context.getNoBackupFilesDir();
                        NullChecks.requireValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
                        File file = new File(noBackupFilesDir, name);
                        Context helperContext = databaseConfig.context;
                        String absolutePath = file.getAbsolutePath();
                        DelegateHolder delegateHolder = new DelegateHolder(18);
                        DatabaseCallback callback = databaseConfig.callback;
                        boolean allowDataLoss = databaseConfig.allowDataLoss;
                        helper = new OpenHelper(helperContext, absolutePath, delegateHolder, callback, allowDataLoss);
                    }
                    else {
                        Context context = databaseConfig.context;
                        DelegateHolder delegateHolder = new DelegateHolder(18);
                        DatabaseCallback callback = databaseConfig.callback;
                        boolean allowDataLoss = databaseConfig.allowDataLoss;
                        helper = new OpenHelper(context, name, delegateHolder, callback, allowDataLoss);
                    }

                    // Applied after construction in both branches, so the write-ahead logging
                    // setting never depends on which path was chosen.
                    helper.setWriteAheadLoggingEnabled(databaseConfig.writeAheadLoggingEnabled);
                    return helper;
                }
            case 5:
                {
                    WorkChain chain = (WorkChain)this.p;
                    String tag = ChainProcessor.TAG;
                    WorkManagerCore manager = chain.manager;
                    // Copies the chain's ids so the cycle check iterates a separate set.
                    HashSet hashSet = new HashSet<>();
                    hashSet.addAll(chain.ids);
                    HashSet prerequisiteIds = WorkChain.collectPrerequisiteIds(chain);
                    Iterator iterator = hashSet.iterator();
                    // Stops at the first id that is also a prerequisite; for ids {a, b} with
                    // prerequisites {b}, the loop sets hasCycle when it reaches b.
                    while(true) {
                        if(!iterator.hasNext()) {
                            hashSet.removeAll(chain.ids);
                            break;
                        }

                        if(prerequisiteIds.contains(((String)iterator.next()))) {
                            hasCycle = true;
                            break;
                        }
                    }

                    // A cycle aborts before any database work begins.
                    if(hasCycle) {
                        throw new IllegalStateException("WorkContinuation has cycles (" + chain + ")");
                    }

                    WorkDatabase workDatabase = manager.database;
                    WorkConfig configuration = manager.configuration;
                    workDatabase.b();
                    boolean needsScheduling;
                    // Validation and processing run between workDatabase.b() and workDatabase.o();
                    // the finally clause makes workDatabase.f() run even when either of them
                    // throws.
                    try {
                        ChainValidator.validate(workDatabase, configuration, chain);
                        needsScheduling = ChainProcessor.process(chain);
                        workDatabase.o();
                    }
                    finally {
                        workDatabase.f();
                    }

                    // Scheduling happens only after the finally block and only when processing
                    // reported that it is needed.
                    if(needsScheduling) {
                        WorkerScheduler.schedule(configuration, manager.database, manager.schedulers);
                    }

                    return unit;
                }
            default:
                {
                    WorkManagerCore manager = (WorkManagerCore)this.p;
                    WorkDatabase workDatabase = manager.database;
                    Context context = manager.context;
                    String tag = SystemJobHelper.TAG;
                    // On SDK 34 and later, JobSchedulers.get(context) is cleared with cancelAll()
                    // before the per-job cancellation below.
                    if(Build.VERSION.SDK_INT >= 34) {
                        JobSchedulers.get(context).cancelAll();
                    }

                    JobScheduler jobScheduler = (JobScheduler)context.getSystemService("jobscheduler");
                    ArrayList pendingJobs = SystemJobHelper.getPendingJobs(context, jobScheduler);
                    // A null or empty pending list skips cancellation; otherwise each job is
                    // cancelled by its id.
                    if(pendingJobs != null && !pendingJobs.isEmpty()) {
                        Iterator iterator = pendingJobs.iterator();
                        while(iterator.hasNext()) {
                            Object job = iterator.next();
                            SystemJobHelper.cancelJob(jobScheduler, ((JobInfo)job).getId());
                        }
                    }

                    ((Number)i4_2.S(workDatabase.v().a, false, true, new DaoAction(12))).intValue();
                    // Rescheduling runs only after every cancellation and the database call above
                    // have completed.
                    WorkerScheduler.schedule(manager.configuration, workDatabase, manager.schedulers);
                    return unit;
                }
        }
    }
}
