/*
 * Builds four lookup tables when the class loads, one each for WorkState, BackoffPolicy,
 * NetworkType and OutOfQuotaPolicy, each indexed by a constant's ordinal. Every assignment sits in
 * its own try, so a constant absent at run time raises NoSuchFieldError that is swallowed, leaving
 * only that slot at 0 while the others still get their numbers.
 */
package database;

import work.OutOfQuotaPolicy;
import work.WorkState;

/**
 * Maps each enum constant's ordinal to a fixed 1-based case number, so switches over these enums
 * keep working if constants are reordered.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by WorkState ordinal; a value of 0 means the constant has no case number.
     */
    public static final int[] $SwitchMap$work$WorkState;
    public static final int[] $SwitchMap$work$BackoffPolicy;
    public static final int[] $SwitchMap$work$NetworkType;
    public static final int[] $SwitchMap$work$OutOfQuotaPolicy;

    static {
        // Sizing from values() gives any constant not listed here slot 0 as well.
        int[] stateMap = new int[WorkState.values().length];
        try {
            // Example: ENQUEUED always gets 1, so if it moved from ordinal 0 to ordinal 3,
            // stateMap[3] would hold 1 and the case number would stay the same.
            stateMap[WorkState.ENQUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[WorkState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[WorkState.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[WorkState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[WorkState.BLOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[WorkState.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all six slots have been tried.
        $SwitchMap$work$WorkState = stateMap;
        // Each table is sized by its own enum's values(), so an ordinal of that enum always fits
        // inside it.
        int[] backoffMap = new int[work.BackoffPolicy.values().length];
        try {
            backoffMap[work.BackoffPolicy.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            backoffMap[work.BackoffPolicy.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$work$BackoffPolicy = backoffMap;
        int[] networkMap = new int[work.NetworkType.values().length];
        try {
            networkMap[work.NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[work.NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[work.NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[work.NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[work.NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$work$NetworkType = networkMap;
        int[] quotaMap = new int[OutOfQuotaPolicy.values().length];
        try {
            quotaMap[OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            quotaMap[OutOfQuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$work$OutOfQuotaPolicy = quotaMap;
    }
}
