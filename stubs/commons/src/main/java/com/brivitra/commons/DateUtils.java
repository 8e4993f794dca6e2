/*
 * Stand-in for the maker's commons library (com.brivitra.commons.DateUtils), which no registry serves:
 * only the date helpers this project calls.
 */
package com.brivitra.commons;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /** 00:00:00.000 of the given day, in the default time zone. */
    public static Date getStartTime(Date date) {
        return toDate(toLocal(date).truncatedTo(ChronoUnit.DAYS));
    }

    /** The date moved by amount units (negative moves back); calendar units follow the calendar. */
    public static Date add(Date date, long amount, ChronoUnit unit) {
        return toDate(toLocal(date).plus(amount, unit));
    }

    private static LocalDateTime toLocal(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    private static Date toDate(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }
}
