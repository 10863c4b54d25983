/*
 * Checks that PersianDate converts Gregorian calendar dates into the expected Persian year, month
 * and day around the Persian new year and later in the year, and that its equals and toString give
 * the expected results.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class PersianDateTest {

    private static PersianDate of(int year, int month, int day) {
        // GregorianCalendar counts months from zero, so month - 1 lets callers pass 3 for March;
        // of(2024, 3, 20) builds 20 March 2024.
        return new PersianDate(new GregorianCalendar(year, month - 1, day));
    }

    private static PersianDate persian(int year, int month, int day) {
        PersianDate date = new PersianDate();
        date.set(year, month, day);
        return date;
    }

    @Test
    public void convertsOnEachSideOfTheNewYear() {
        assertEquals(persian(1402, 12, 29), of(2024, 3, 19));
        // The day after 1402-12-29 is 1403-01-01, so 20 March 2024 is where the Persian year turns
        // over.
        assertEquals(persian(1403, 1, 1), of(2024, 3, 20));
        // The sixth Persian month has a 31st day, and 21 September 2024 falls on it.
        assertEquals(persian(1403, 6, 31), of(2024, 9, 21));
    }

    @Test
    public void convertsInTheSecondHalfOfTheYear() {
        assertEquals(persian(1402, 8, 1), of(2023, 10, 23));
        assertEquals(persian(1402, 10, 11), of(2024, 1, 1));
    }

    @Test
    public void equalsAndToString() {
        assertEquals("1403-01-05", persian(1403, 1, 5).toString());
        assertNotEquals(persian(1403, 1, 5), persian(1403, 1, 6));
        // A String with the same text as toString is still not equal to the date.
        assertNotEquals(persian(1403, 1, 5), "1403-01-05");
    }
}
