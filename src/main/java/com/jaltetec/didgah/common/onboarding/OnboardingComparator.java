/*
 * Orders objects for sorting by the mode fixed at construction: mode 0 ranks OnboardingItem
 * instances by priority and any other mode ranks byte arrays, so elements not matching the mode
 * fail their cast with ClassCastException.
 */
package com.jaltetec.didgah.common.onboarding;

import java.util.Comparator;

public final class OnboardingComparator implements Comparator {
    public final int mode;

    public OnboardingComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                // Higher priority first
                return Integer.compare(((OnboardingItem) o2).priority, ((OnboardingItem) o1).priority);
            default:
                // Byte arrays: shorter first, then by the first differing byte
                byte[] b1 = ((byte[]) o1);
                byte[] b2 = ((byte[]) o2);
                if (b1.length == b2.length) {
                    for (int i = 0; i < b1.length; ++i)
                        if (b1[i] != b2[i])
                            return b1[i] - b2[i];
                    return 0;
                }
                return b1.length - b2.length;
        }
    }
}
