/*
 * Derives a time span for a given time from the previous location log. With no log, the span is
 * just (time, time).
 */
package pl.minerel.model;

import android.util.Pair;

import pl.minerel.model.objects.LocationLog;

public class TimeSpanCalculator {
    public static Pair<Long, Long> calculateSpan(LocationLog log, long time) {
        Pair<Long, Long> span;
        if (log == null) {
            span = new Pair<>(time, time);
        } else {
            long diff = time - log.time;
            // A gap over 8 hours (28,800,000 ms) keeps both ends as (time, log.time). A shorter
            // gap collapses to the midpoint: a log at 0 h and a time of 4 h give (2 h, 2 h).
            if (diff > 8 * 60 * 60 * 1000L) {
                span = new Pair<>(time, log.time);
            } else {
                long halfAproxTime = log.time + diff / 2;
                span = new Pair<>(halfAproxTime, halfAproxTime);
            }
        }
        return span;
    }
}
