/*
 * Worker kinds decoded from int codes: 2 gives STAFF, and any other value gives PERSON.
 */
package model.worker;

public enum WorkerType {

    PERSON(1),
    STAFF(2);

    private final int mValue;

    private WorkerType(int value) {
        mValue = value;
    }

    public static WorkerType get(int value) {
        return value == STAFF.mValue ? STAFF : PERSON;
    }

}
