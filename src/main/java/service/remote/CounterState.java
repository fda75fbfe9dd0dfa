package service.remote;

public final class CounterState {

    public int firstCount;
    public int secondCount;
    public int thirdCount;

    /**
     * All three counts start at zero.
     */
    public CounterState() {
        firstCount = 0;
        secondCount = 0;
        thirdCount = 0;
    }

    // Leaves all counts at their defaults; the argument is not used.
    public CounterState(int value) {
    }

}
