/*
 * Converts a Gregorian date to Persian year, month and day fields. setFromGregorian turns the date
 * into a day number with toJulianDay, rebuilds a Gregorian year and subtracts 621 for a candidate
 * year, then walks the breaks table to find the March day that year starts on. Dates before that
 * day fall into the previous year. Both constructors fill the fields at once, the no-argument one
 * from today.
 */
package app.util;

import java.util.GregorianCalendar;

public class PersianDate {
    public int year;
    public int month;
    public int day;

    public PersianDate() {
        setFromGregorian(new GregorianCalendar());
    }

    public PersianDate(GregorianCalendar gregorianCalendar) {
        setFromGregorian(gregorianCalendar);
    }


    public void set(int y, int m, int d) {
        day = d;
        month = m;
        year = y;
    }


    public void setFromGregorian(GregorianCalendar gregorianCalendar) {

        int julianDate = toJulianDay(gregorianCalendar);

        int quadJulian = julianDate * 4;
        int centuryCorrection = (quadJulian + 183187720) / 146097 * 3;
        // Left at 4 unless the search below assigns it; only the value 1 adds a day.
        int leap = 4;
        int dayIndex = centuryCorrection / 4 * 4 + (139361631 + quadJulian) - 3908;
        int monthIndex = dayIndex % 1461 / 4 * 5 + 308;
        int gregorianDay = monthIndex % 153 / 5 + 1;
        int gregorianMonth = monthIndex / 153 % 12 + 1;
        int yearBase = dayIndex / 1461 - 100100;
        int gregorianYear = (8 - gregorianMonth) / 6 + yearBase;

        // gregorianMonth - 1 because Calendar months start at 0.
        int pyear = new GregorianCalendar(gregorianYear, gregorianMonth - 1, gregorianDay).get(GregorianCalendar.YEAR) - 621;

        int[] breaks = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394,
                2456, 3178};
        int gyear = pyear + 621;
        int leapCount = -14;
        int previousBreak = breaks[0];
        int index = 1;
        // March day on which the Persian year starts
        int marchDay;
        // Stops at the first entry greater than pyear; if pyear reaches the last entry, marchDay
        // is 0.
        while (true) {
            if (index > 19) {
                marchDay = 0;
                break;
            }
            int currentBreak = breaks[index];
            int jump = currentBreak - previousBreak;
            if (pyear >= currentBreak) {
                // Each passed span adds 8 per full 33 years and one per further 4; the span from 9
                // to 38 (29 years) adds 0 + 7.
                int partialCount = jump / 33 * 8 + leapCount;
                leapCount = jump % 33 / 4 + partialCount;
                index++;
                previousBreak = currentBreak;
                continue;
            }
            int offset = pyear - previousBreak;
            int countedLeaps = offset / 33 * 8 + leapCount;
            int totalLeaps = (offset % 33 + 3) / 4 + countedLeaps;
            marchDay = (jump % 33 == 4 && jump - offset == 4 ? totalLeaps + 1 : totalLeaps)
                    - (gyear / 4 - (gyear / 100 + 1) * 3 / 4 - 150) + 20;
            if (jump - offset < 6) {
                jump += 4;
                int cycles = jump / 33;
            }
            break;
        }

        // Month argument 2 is March; diff counts days from the start of the Persian year, 0 on
        // that day itself.
        int diff = julianDate - toJulianDay(new GregorianCalendar(gyear, 2, marchDay));

        int pmonth, pday;

        if (diff < 0) {

            // Negative diff means the date belongs to the previous year; e.g. -10 becomes 169,
            // month 169/30+7 = 12, day 169%30+1 = 20.
            diff += 179;

            int[] leapBreaks = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324,
                    2394, 2456, 3178};
            int lastBreak = leapBreaks[0];
            int leapIndex = 1;
            while (true) {
                if (leapIndex > 19) {
                    leap = 0;
                    break;
                }
                int nextBreak = leapBreaks[leapIndex];
                int span = nextBreak - lastBreak;
                if (pyear >= nextBreak) {
                    leapIndex++;
                    lastBreak = nextBreak;
                    continue;
                }
                int elapsed = pyear - lastBreak;
                // E.g. span 29 and elapsed 10 give (11%33 - 1)%4 = 2, no extra day; elapsed 1
                // gives 1, adding a day; an x of 32 gives -1, keeping leap at 4.
                int remainder = (((span - elapsed < 6 ? elapsed - span + (span + 4) / 33 * 33 : elapsed) + 1) % 33 - 1) % 4;
                if (remainder != -1) {
                    leap = remainder;
                }
                break;
            }
            if (leap == 1) {
                diff++;
            }

            pyear = pyear - 1;

            pmonth = diff / 30 + 7;
            pday = diff % 30;

        } else if (diff <= 185) {
            pmonth = diff / 31 + 1;
            pday = diff % 31;
        } else {
            // Months 7 onward have 30 days; diff 200 becomes 14, month 7, day 15.
            diff -= 186;
            pmonth = diff / 30 + 7;
            pday = diff % 30;
        }
        set(pyear, pmonth, pday + 1);
    }

    public final int toJulianDay(final GregorianCalendar gdate) {
        final int y = gdate.get(GregorianCalendar.YEAR);
        final int m = gdate.get(GregorianCalendar.MONTH) + 1;
        final int d = gdate.get(GregorianCalendar.DAY_OF_MONTH);
        // Java's integer division gives -1 for January and February (m=1: -13/12) and 0 for later
        // months, moving those two months onto the previous year.
        final int monthShift = (m - 14) / 12;
        final int yearDays = (y + 4800 + monthShift) * 1461 / 4;

        return (m - 2 - monthShift * 12) * 367 / 12 + yearDays - (y + 4900 + monthShift) / 100 * 3 / 4 + d - 32075
                - ((m - 8) / 6 + (y + 100100)) / 100 * 3 / 4 + 752;
    }

    @Override
    public String toString() {
        // Zero-pads the fields, e.g. 1402, 1, 5 becomes "1402-01-05".
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Compares exact classes, so a subclass instance never equals a PersianDate.
        if (o == null || PersianDate.class != o.getClass())
            return false;
        PersianDate persianDate = (PersianDate) o;
        return year == persianDate.year &&
                month == persianDate.month &&
                day == persianDate.day;

    }
}
