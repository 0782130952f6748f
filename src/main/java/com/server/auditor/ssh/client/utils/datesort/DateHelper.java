/*
 * Calendar helpers: an English ordinal day of month and the absolute gap between two calendars in
 * a chosen unit. Both live on the companion object; formatDay is a static shortcut to ordinalDay.
 */
package com.server.auditor.ssh.client.utils.datesort;

import java.util.Calendar;

public final class DateHelper {
    public static final com.server.auditor.ssh.client.utils.datesort.DateHelper.DateHelperCompanion Companion = new DateHelperCompanion();

    /** The day of month with its English suffix, as Companion.ordinalDay gives it. */
    public static String formatDay(Calendar calendar) {
        return Companion.ordinalDay(calendar);
    }
    
    public static final class DateHelperCompanion {
        
        private DateHelperCompanion() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String ordinalDay(@org.jetbrains.annotations.NotNull()
        java.util.Calendar calendar) {
            // DAY_OF_MONTH runs from 1 to 31, so the result runs from 1st to 31st.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String suffix = "th";
            // 11th, 12th and 13th keep the "th" suffix
            if (day < 11 || day > 13) {
                // The last digit picks the suffix: 1 gives 1st, 22 gives 22nd, 23 gives 23rd and 4
                // gives 4th; 11, 12 and 13 skip this and stay 11th, 12th and 13th.
                switch (day % 10) {
                    case 1:
                        suffix = "st";
                        break;
                    case 2:
                        suffix = "nd";
                        break;
                    case 3:
                        suffix = "rd";
                        break;
                    default:
                        break;
                }
            }
            return day + suffix;
        }
        
        public final long diffIn(@org.jetbrains.annotations.NotNull()
        java.util.Calendar calendar, @org.jetbrains.annotations.NotNull()
        java.util.Calendar otherCalendar, int calendarField) {
            long timeInMillis = calendar.getTimeInMillis();
            long otherTimeInMillis = otherCalendar.getTimeInMillis();
            long diff;
            // The order of the two calendars does not matter; the difference is always
            // non-negative.
            if (timeInMillis > otherTimeInMillis) {
                diff = timeInMillis - otherTimeInMillis;
            } else {
                diff = otherTimeInMillis - timeInMillis;
            }
            // Any other field leaves the difference in milliseconds
            switch (calendarField) {
                case Calendar.DATE:
                    diff /= 86400000L;
                    break;
                case Calendar.HOUR:
                    diff /= 3600000L;
                    break;
                case Calendar.MINUTE:
                    diff /= 60000L;
                    break;
                case Calendar.SECOND:
                    diff /= 1000L;
                    break;
                default:
                    break;
            }
            return diff;
        }
    }
}
