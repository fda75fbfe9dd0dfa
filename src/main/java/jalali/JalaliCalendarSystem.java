/*
 * Converts dates between the Jalali and Gregorian calendars through a whole-number day count.
 * leapInfo finds, for a Jalali year, the Gregorian year it starts in, the March day of its first
 * day and its position in the leap cycle. Both conversions anchor on that first day. The first six
 * months have 31 days, the next five have 30, and the last has 29 or 30.
 */
package jalali;

import datepicker.CalendarSystem;

/**
 * The Jalali (Persian solar) calendar, converted through the Julian day number.
 */
public final class JalaliCalendarSystem implements CalendarSystem {

    /**
     * Ascending boundaries that leapInfo walks; the gap between two neighbours is counted as whole
     * 33-year groups plus a remainder.
     */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060,
            2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /**
     * In Jalali order; getMonthNames hands out a copy, so callers cannot change this array.
     */
    private static final String[] MONTHS = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad",
            "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};

    @Override
    public int[] fromGregorian(int year, int month, int day) {
        // gregorianToDay takes months 1 to 12, hence the plus one.
        int jdn = gregorianToDay(year, month + 1, day);
        int gy = dayToGregorian(jdn)[0];
        // Takes the Jalali year that starts in March of gy; the date may still fall before that
        // start, which is handled below.
        int jy = gy - 621;
        int[] r = leapInfo(jy);
        int jdn1f = gregorianToDay(gy, 3, r[2]);
        // k is the day offset from the year's first day.
        int k = jdn - jdn1f;
        if (k >= 0) {
            // Offsets 0 to 185 fill the six 31-day months; for example, k = 40 gives month 1, day
            // 10.
            if (k <= 185) {
                return new int[]{jy, k / 31, k % 31 + 1};
            }
            // Past them, k counts into 30-day months; for example, k = 200 becomes 14, giving
            // month 6, day 15.
            k -= 186;
        } else {
            // A negative k falls in the previous year, whose months 6 to 11 hold 179 days, or 180
            // when that year was leap. For example, k = -1 becomes 178, giving month 11, day 29,
            // or 179, giving day 30.
            jy -= 1;
            k += 179;
            // A count of 1 for this year means the year before was leap, since getDaysInMonth
            // treats a count of 0 as leap.
            if (r[1] == 1) {
                k += 1;
            }
        }
        return new int[]{jy, 6 + k / 30, k % 30 + 1};
    }

    @Override
    public int[] toGregorian(int year, int month, int day) {
        int[] r = leapInfo(year);
        // Adds the days of the earlier months to the year's first day. For example, month 6 adds
        // 186 and month 7 adds 216, which is 186 plus 30.
        int jdn = gregorianToDay(r[0], 3, r[2]) + month * 31 - (month / 7) * (month - 6) + day - 1;
        int[] g = dayToGregorian(jdn);
        // Moves the month back to counting from 0.
        return new int[]{g[0], g[1] - 1, g[2]};
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        if (month < 6) {
            return 31;
        }
        if (month < 11) {
            return 30;
        }
        // Only the last month varies; a leap-cycle count of 0 gives it 30 days.
        return leapInfo(year)[1] == 0 ? 30 : 29;
    }

    @Override
    public String[] getMonthNames() {
        return MONTHS.clone();
    }

    /** {Gregorian year of the Jalali year's start, years since the last leap year, day of March of its start}. */
    private static int[] leapInfo(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        // Stops at the first boundary above jy, leaving jp as the last boundary at or below it and
        // jump as the span that contains it.
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        // n is the number of years between that boundary and jy.
        int n = jy - jp;
        leapJ += n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }
        // The difference between the Jalali leap count and the Gregorian one sets the March day of
        // the year's first day.
        int leapG = gy / 4 - ((gy / 100 + 1) * 3) / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            // Near the end of a span, n is moved into the next cycle's frame before the position
            // is taken.
            n = n - jump + ((jump + 4) / 33) * 33;
        }
        int leap = (((n + 1) % 33) - 1) % 4;
        // -1 arises when n + 1 is a multiple of 33 and is mapped to 4.
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{gy, leap, march};
    }

    private static int gregorianToDay(int gy, int gm, int gd) {
        // Turns a Gregorian date with month 1 to 12 into a day count using integer arithmetic
        // only.
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - ((gy + 100100 + (gm - 8) / 6) / 100) * 3 / 4 + 752;
    }

    /**
     * The inverse of gregorianToDay, returning the month as 1 to 12.
     */
    private static int[] dayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (((4 * jdn + 183187720) / 146097) * 3 / 4) * 4 - 3908;
        int i = ((j % 1461) / 4) * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = ((i / 153) % 12) + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
