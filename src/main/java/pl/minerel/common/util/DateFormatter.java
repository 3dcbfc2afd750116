package pl.minerel.common.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.model.objects.Event;

/**
 * Date formatter class that contains all date format related static methods.
 */
public class DateFormatter {

	/**
	 * The locale is captured once at class load. SimpleDateFormat is not thread-safe, so these
	 * shared instances must not be used by several threads at once.
	 */
	public static final SimpleDateFormat longDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')' HH:mm", Locale.getDefault());
	public static final SimpleDateFormat longDateFormat = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')'", Locale.getDefault());
	public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	public static final SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("dd-MM-yyyy HH-mm", Locale.getDefault());
	public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public static final SimpleDateFormat timeWithSecondsFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

	/**
	 * Formats a decimal to set number of digits.
	 *
	 * @param value        the value to round as decimal number
	 * @param maxDecimals  the number of digits used after floating point
	 * @return string form of formatted number
	 */
	public static String formatDecimal(double value, int maxDecimals) {
		// Uses the default locale, so the separator may be a comma. Example: 3.14159 with 2 gives
		// "3.14". A negative maxDecimals makes the pattern invalid and String.format throws.
		String format = "%." + maxDecimals + "f";
		return String.format(format, value);
	}


	/**
	 * Formats a number to percent form.
	 *
	 * @param value 			the value to round as decimal number
	 * @param maxPercentDigits	the number of digits used after floating point in percent.
	 * @return					string form of formatted number (e.g. 91.15%)
	 */
	public static String formatPercent(double value, int maxPercentDigits) {
		// value is a fraction: 0.9115 with 2 digits gives "91.15%" in a locale that uses a dot.
		NumberFormat percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(maxPercentDigits);
		return percentFormat.format(value);
	}

	/**
	 * Gets nice duration formatting in "Xd Xh Xm Xs" form with optional seconds.
	 *
	 * @param duration the duration in milliseconds
	 * @return duration in nice format
	 */
	public static String formatDuration(long duration, boolean withSeconds) {
		// Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving "1d 1h 1m 1s".
		// Negative durations leave out days and hours.
		long d = TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS);
		long hDur = duration - TimeUnit.DAYS.toMillis(d);
		long h = TimeUnit.HOURS.convert(hDur, TimeUnit.MILLISECONDS);
		long mDur = hDur - TimeUnit.HOURS.toMillis(h);
		long m = TimeUnit.MINUTES.convert(mDur, TimeUnit.MILLISECONDS);
		long sDur = mDur - TimeUnit.MINUTES.toMillis(m);
		long s = TimeUnit.SECONDS.convert(sDur, TimeUnit.MILLISECONDS);
		StringBuilder builder = new StringBuilder();
		// Hours appear whenever days do, even as 0h. Minutes always appear, so 30000 ms gives "0m
		// 30s", and without seconds the text ends with a space.
		if (d > 0) builder.append(d).append("d ");
		if (d > 0 || h > 0) builder.append(h).append("h ");
		builder.append(m).append("m ");
		if (withSeconds) builder.append(s).append("s");
		return builder.toString();
	}

	/**
	 * Checks if a range of times overlaps with a given range of times.
	 * @param rangeStart
	 * @param rangeEnd
	 * @param allowOpen
	 * @return
	 */
	public static boolean isInRange(Long startTime, Long endTime, Long rangeStart, Long rangeEnd,
			boolean allowOpen) {
		// startTime, rangeStart and rangeEnd must be non-null; endTime may be null. A start after
		// rangeEnd never matches. Otherwise the range matches if the start falls inside it, if the
		// end reaches rangeStart, or, with allowOpen, if the current time has reached rangeStart.
		return startTime <= rangeEnd && (startTime >= rangeStart || (allowOpen && System.currentTimeMillis() >= rangeStart) || (endTime != null && endTime >= rangeStart));
	}

	/**
	 * Converts elapsed time between two dates to a duration string.
	 *
	 * @param fromMs from time in milliseconds
	 * @param toMs to time in milliseconds
	 * @return duration in nice format
	 */
	public static String formatElapsed(long fromMs, long toMs, boolean seconds) {
		// toMs earlier than fromMs gives a negative duration.
		long duration = toMs - fromMs;
		return formatDuration(duration, seconds);
	}

	/**
	 * Converts elapsed time between two dates to a duration string with seconds.
	 *
	 * @param fromMs from time in milliseconds
	 * @param toMs to time in milliseconds
	 * @return duration in nice format
	 */
	public static String formatElapsedDefault(long fromMs, long toMs) {
		return formatElapsed(fromMs, toMs, true);
	}

	/**
	 * Builds a prefix indicating how long ago the event was
	 * (used for event info page, when displaying event title with the time)
	 *
	 * @param event 		the event object which the prefix is generated at
	 * @return prefix		the prefix
	 */
	public static String formatEventPrefix(Event event) {
		Event.EventType type = event.getEventType();
		StringBuilder prefix = new StringBuilder();
		prefix.append("[");

		if (type == Event.EventType.INSTANT) {
			prefix.append(DateFormatter.formatElapsed(event.getStartDate(), System.currentTimeMillis(), false));
			prefix.append(" ").append(App.getAppContext().getString(R.string.ago));
		} else if (type == Event.EventType.WHOLE_DAY) {
			Calendar eventDate = Calendar.getInstance();
			Calendar today = Calendar.getInstance();
			eventDate.setTimeInMillis(event.getStartDate());
			// Pinning both hours to noon keeps the difference within an hour of whole days, so
			// rounding still gives the day count across a daylight-saving change.
			eventDate.set(Calendar.HOUR_OF_DAY, 12);
			today.set(Calendar.HOUR_OF_DAY, 12);

			int todayDay = today.get(Calendar.DAY_OF_MONTH), eventDay = eventDate.get(Calendar.DAY_OF_MONTH);
			int todayMonth = today.get(Calendar.MONTH), eventMonth = eventDate.get(Calendar.MONTH);
			int todayYear = today.get(Calendar.YEAR), eventYear = eventDate.get(Calendar.YEAR);

			if ((eventDay == todayDay) &&
					(eventMonth == todayMonth) &&
					(eventYear == todayYear)) {
				prefix.append(App.getAppContext().getString(R.string.today));
			} else {
				// Example: an event three days back gives about 3.0, printed as 3. An event date
				// in the future gives a negative count.
				prefix.append(Math.round((today.getTimeInMillis() - eventDate.getTimeInMillis()) / (24d * 60d * 60d * 1000d)));
				prefix.append(" ").append(App.getAppContext().getString(R.string.days_ago));
			}
		} else if (type == Event.EventType.OVER_TIME) {
			// Active events show the active label; finished ones count from their end date, or
			// from now when no end is stored.
			if (event.isActive()) {
				prefix.append(App.getAppContext().getText(R.string.active));
			} else {
				prefix.append(DateFormatter.formatElapsed(event.getEndOrNow(System.currentTimeMillis()), System.currentTimeMillis(), false));
				prefix.append(" ").append(App.getAppContext().getString(R.string.ago));
			}
		}

		// Types not matched above leave the brackets empty: "[] ".
		return prefix.append("] ").toString();
	}

	/**
	 * Formats a date range for a given event.
	 *
	 * @param event the event
	 * @return formatted string
	 */
	public static String formatEventRange(Event event) {
		String typeStr = event.getType();
		// The stored type must match an EventType name ignoring case, or valueOf throws
		// IllegalArgumentException. A null type throws NullPointerException.
		Event.EventType type = Event.EventType.valueOf(typeStr.toUpperCase(Locale.ROOT));
		return formatRange(type, event.getStartDate(), event.getEndDate(), event.isActive());
	}

	/**
	 * Formats a date range for given start/end times.
	 *
	 * @param type the type of event
	 * @param start the start time
	 * @param end the end time
	 * @param isActive flag signalling if the event is active
	 * @return the formatted range
	 */
	public static String formatRange(Event.EventType type, Long start, Long end, boolean isActive) {
		// Returns null for a null or unmatched type; start must be non-null for every matched
		// type.
		String rangeInfo = null;
		if (type == Event.EventType.INSTANT) {
			// A formatter built on each call shares no state with the static formatters or other
			// threads.
			rangeInfo = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')' HH:mm", Locale.getDefault()).format(new Date(start));
		}
		else if (type == Event.EventType.WHOLE_DAY) {
			rangeInfo = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')'", Locale.getDefault()).format(new Date(start));
		}
		else if (type == Event.EventType.OVER_TIME) {
			if (isActive) {
				rangeInfo = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')' HH:mm", Locale.getDefault()).format(new Date(start));
			}
			else {
				Calendar startDate = new GregorianCalendar();
				startDate.setTimeInMillis(start);
				Calendar endDate = new GregorianCalendar();
				// An inactive event with no end is measured up to the current time.
				if (end == null) end = System.currentTimeMillis();
				endDate.setTimeInMillis(end);

				int startDay = startDate.get(Calendar.DAY_OF_MONTH), endDay = endDate.get(Calendar.DAY_OF_MONTH);
				int startMonth = startDate.get(Calendar.MONTH), endMonth = endDate.get(Calendar.MONTH);
				int startYear = startDate.get(Calendar.YEAR), endYear = endDate.get(Calendar.YEAR);

				// On the same calendar day only the end time is printed, as in "dd/MM/yyyy
				// (weekday) 09:00 - 17:30 8h 30m 0s"; otherwise the full end date is printed.
				if ((startDay == endDay) && (startMonth == endMonth) && (startYear == endYear)) {
					rangeInfo = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')' HH:mm", Locale.getDefault()).format(new Date(start)) +
							" - " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(end)) + " " +
							DateFormatter.formatElapsedDefault(start, end);
				} else {
					rangeInfo = new SimpleDateFormat("dd/MM/yyyy' ('EEEE')' HH:mm", Locale.getDefault()).format(new Date(start)) +
							" - " + new SimpleDateFormat("dd/MM/yyyy' ('EEEE')' HH:mm", Locale.getDefault()).format(new Date(end)) + " " +
							DateFormatter.formatElapsedDefault(start, end);
				}
			}
		}
		return rangeInfo;
	}

	/**
	 * Compares day, month and year in the default time zone, so the time of day is ignored.
	 */
	public static boolean isSameDay(Date one, Date two) {
		Calendar c1 = Calendar.getInstance(); // today
		c1.setTime(one);
		Calendar c2 = Calendar.getInstance(); // today
		c2.setTime(two);
		return    c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.YEAR)  == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}
}
