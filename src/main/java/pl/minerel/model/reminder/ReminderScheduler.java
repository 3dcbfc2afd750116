/*
 * Plays vibration patterns given as space-separated millisecond strings. parsePattern turns the
 * text into the array Android's Vibrator expects, and the vibrate methods play it once. The
 * default, reminder and string variants catch every exception, so a bad pattern simply produces no
 * vibration.
 */
package pl.minerel.model.reminder;

import android.content.Context;
import android.os.Vibrator;

public class ReminderScheduler {
    public static final Long ONE_MINUTE = 60000L;
    public static final Long DEFAULT_INTERVAL = ONE_MINUTE;
    public static final Long TEN_SECONDS = 10000L;

    public static void vibrateDefault(Context context) {
        try{
            // Parses to {0, 200, 100, 350, 100, 200}: no initial delay, then on 200, off 100, on
            // 350, off 100, on 200.
            long[] pattern = parsePattern("200 100 350 100 200");
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate( pattern, -1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void vibrateReminder(Context context, Reminder reminder) {
        try{
           // A reminder without a pattern does not vibrate at all, not even with the default.
           if (reminder.getVibrationPattern() != null) {
                long[] pattern = parsePattern(reminder.getVibrationPattern());
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate( pattern, -1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void vibrate(Context context, long[] pattern) {
        // A one-element array holds only the leading delay, so there would be nothing to play.
        if (pattern.length > 1) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate( pattern, -1);
        }
    }

    public static void vibratePattern(Context context, String data) {
        try{
            long[] pattern = parsePattern(data);
            vibrate(context, pattern);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Prepends 0 as the delay before the first pulse, then fills in the on and off durations from
     * the text in turn. Every value must be 0 to 5000 ms, or a plain Exception is thrown. A
     * non-number throws NumberFormatException from Long.valueOf, and that includes empty input and
     * the empty token a doubled space produces.
     */
    public static long[] parsePattern(String data) throws Exception{
        String[] v = data.trim().split(" ");
        long[] pattern = new long[v.length+1];
        pattern[0] = 0;
        if(v.length > 0) {
            for (int i = 0; i < v.length; i++) {
                pattern[i + 1] = Long.valueOf(v[i]);
                if (pattern[i + 1] < 0 || pattern[i + 1] > 5000) {
                    throw new Exception();
                }
            }
        }
        return pattern;
    }
}
