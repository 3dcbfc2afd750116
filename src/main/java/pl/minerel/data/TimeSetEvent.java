package pl.minerel.data;

/**
 * Posted by TimePickerFragment: the picked hour and minute, and whether the start or the end was
 * edited.
 */
public class TimeSetEvent {
	public final int hour;
	public final int minute;
	public final boolean isStart;

	public TimeSetEvent(int hour, int minute, boolean isStart) {
		this.hour = hour;
		this.minute = minute;
		this.isStart = isStart;
	}
}
