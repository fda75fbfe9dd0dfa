package app.carousel.keyline;

import service.remote.UiState;

// A class representing an arrangement of 3 sets of keylines. There are three ranges of keylines:
// small, medium and large keylines. In each range there is a fixed size and a number of keylines
// that should be placed in that range.
//
// The cost of an arrangement defines how well this arrangement fits a given scenario. A high cost
// suggests that the arrangement does not fit well and a low cost suggests that is fits well.
//
// Valid arrangements must have large sizes bigger than medium sizes and medium sizes bigger than
// small sizes: large > medium > small.
//
// If an arrangement does not meet these rules a cost of Float.MAX_VALUE is used.
public final class KeylineArrangement {

    public final float cost;
    public final int priority;
    public final int largeCount;
    public int mediumCount;
    public int smallCount;
    public float smallSize;
    public float mediumSize;
    public float largeSize;

    /**
     * Sizes come out in the same unit as width. Example: width 100, expected small 10 (min 5, max
     * 15), two smalls, one medium of 30, one large of 40. The smalls grow to 15, the large solves
     * to about 41.67 and the medium to 28.33. The rebalance then moves 1.67 back, giving 30 and
     * 40, and the cost is 0.
     */
    public KeylineArrangement(int priority, float expectedSmall, float minSmall, float maxSmall,
                              int smallCount, float expectedMedium, int mediumCount,
                              float expectedLarge, int largeCount, float width) {
        this.priority = priority;

        this.smallSize = UiState.clamp(expectedSmall, minSmall, maxSmall);

        this.smallCount = smallCount;
        this.mediumSize = expectedMedium;
        this.mediumCount = mediumCount;
        this.largeSize = expectedLarge;
        this.largeCount = largeCount;

        // Now determine a recommention of new sizes, one for each subrange. The goal is to fill
        // the available 'free' space on screen using these new sizes.

        float remainingScrollSpace =
                width - (smallSize * smallCount + (mediumSize * mediumCount + largeSize * largeCount));

        // Spread leftover space over the smalls, never beyond maxSmall. With too little space,
        // shrink them, never below minSmall. Mediums and larges are not touched here.
        if (smallCount > 0 && remainingScrollSpace > 0) {
            float adjustSmallSizeBy =
                    Math.min(remainingScrollSpace / smallCount, maxSmall - smallSize);
            smallSize += adjustSmallSizeBy;
        } else if (smallCount > 0 && remainingScrollSpace < 0) {
            float adjustSmallSizeBy =
                    Math.max(remainingScrollSpace / smallCount, minSmall - smallSize);
            smallSize += adjustSmallSizeBy;
        }

        // With no smalls the size is forced to 0, so it adds nothing to the large solve below.
        smallSize = smallCount > 0 ? smallSize : 0;

        // Solve for the large size so that the smalls, the mediums halfway between small and large
        // and the larges together fill the width.
        float halfMediumCount = mediumCount / 2f;
        // With zero mediums and zero larges the divisor is 0, and the float result is infinite or
        // NaN.
        largeSize = (width - (smallCount + halfMediumCount) * smallSize) / (halfMediumCount + largeCount);

        // The mediums should always be smaller than the larges and of course, larger than smalls
        mediumSize = (smallSize + largeSize) / 2;
        // Move at most 10% of the total medium size between mediums and larges, toward the
        // expected large size. The medium total loses exactly what the large total gains, so the
        // width stays filled.
        if (mediumCount > 0 && largeSize != expectedLarge) {
            float diffLarge = (expectedLarge - largeSize) * largeCount;
            float change = Math.min(Math.abs(diffLarge), mediumSize * 0.1f * mediumCount);
            if (diffLarge > 0) {
                mediumSize -= change / mediumCount;
                largeSize += change / largeCount;
            } else {
                mediumSize += change / mediumCount;
                largeSize -= change / largeCount;
            }
        }

        // The cost reflects how different the resulting large size is from the expected one.
        float largeCost;
        // The ordering check covers only the ranges that have keylines. With no larges, the cost
        // is just the weighted distance.
        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
            // If any of the keylines slips into another range, this cannot be the
            // right keyline arrangement.
            if (this.largeSize > this.mediumSize && this.mediumSize > this.smallSize) {
                largeCost = priority * (Math.abs(expectedLarge - largeSize));
            } else {
                largeCost = Float.MAX_VALUE;
            }
        } else {
            if (largeCount > 0 && this.smallCount > 0) {
                // If any of the keylines slips into another range, this cannot be the
                // right keyline arrangement.
                if (this.largeSize > this.smallSize) {
                    largeCost = priority * (Math.abs(expectedLarge - largeSize));
                } else {
                    largeCost = Float.MAX_VALUE;
                }
            } else {
                largeCost = priority * (Math.abs(expectedLarge - largeSize));
            }
        }
        cost = largeCost;
    }

    // Finds the arrangement with the lowest cost among all combinations of the given counts.
    // On equal costs the arrangement found first is kept.
    public static KeylineArrangement findBest(float containerSize, float expectedSmall, float minSmall,
                                              float maxSmall, int[] smallCounts, float expectedMedium, int[] mediumCounts,
                                              float expectedLarge, int[] largeCounts) {
        // Priority grows by one for each combination tried, with larges outermost and smalls
        // innermost, so later combinations pay a larger multiplier on the same size difference. It
        // starts at 1, so a cost of 0 only comes from an exact large size.
        int priority = 1;
        // Stays null, and null is returned, when any count array is empty.
        KeylineArrangement best = null;
        for (int largeCount : largeCounts) {
            for (int mediumCount : mediumCounts) {
                for (int smallCount : smallCounts) {
                    KeylineArrangement current = new KeylineArrangement(priority, expectedSmall,
                            minSmall, maxSmall, smallCount, expectedMedium, mediumCount, expectedLarge, largeCount,
                            containerSize);
                    // If this cost is 0, this is the perfect arrangement. No reason to keep searching.
                    float currentCost = current.cost;
                    if (best == null || currentCost < best.cost) {
                        best = current;
                        if (currentCost == 0) {

                            return best;
                        }
                    }
                    priority += 1;
                }
            }
        }
        return best;
    }

    @Override
    public String toString() {
        return "Arrangement ["
                + "priority="
                + priority
                + ", smallCount="
                + smallCount
                + ", smallSize="
                + smallSize
                + ", mediumCount="
                + mediumCount
                + ", mediumSize="
                + mediumSize
                + ", largeCount="
                + largeCount
                + ", largeSize="
                + largeSize
                + ", cost="
                + cost
                + "]";
    }
}
