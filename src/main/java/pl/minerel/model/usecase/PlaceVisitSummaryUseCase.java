/*
 * Builds text lines that summarize visits to one place within a time range. The caller sets the
 * place, the visits and from/to first; subscribing runs buildSummary through fromCallable. The
 * lines give the visit count and range length, the total time spent and its share of the range,
 * and then either the last visit for an inactive place or the previous visit for an active one.
 */
package pl.minerel.model.usecase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;

import rx.Observable;

public class PlaceVisitSummaryUseCase extends BaseRxTask<List<String>> {

	/**
	 * Boxed Long: isSetUp does not check from or to, and unboxing in buildSummary throws
	 * NullPointerException if setRange was never called.
	 */
	private Long from;
	private List<PlaceEvent> visits;

	private Long to;
	private Place place;

	@Override
	protected Observable<List<String>> createObservable() {
		return Observable.fromCallable(VisitSummaryCallable.of(this));
	}

	@Override
	protected boolean isSetUp() {
		return place != null && visits != null;
	}

	public PlaceVisitSummaryUseCase setPlace(Place place) {
		this.place = place;
		return this;
	}

	public PlaceVisitSummaryUseCase setVisits(List<PlaceEvent> visits) {
		this.visits = visits;
		return this;
	}

	public PlaceVisitSummaryUseCase setRange(Long from, Long to) {
		this.from = from;
		this.to = to;
		return this;
	}

	final List<String> buildSummary() {
		Context context = App.getAppContext();
		List<String> list = new ArrayList<>();

		int visitCount = this.visits.size();
		long rangeSpan = to - from;
		// This count line is added even when visits is empty, so the list always has at least one
		// entry.
		list.add(visitCount + " " + context.getText(R.string.events) + " in " + DateFormatter.formatDuration(rangeSpan, false));
		if(!CollectionUtils.isNullOrEmpty(visits)) {

			long userTimeSpent = 0;
			for(PlaceEvent visit : visits) {
				userTimeSpent += visit.getDurationBetween(from, to);
			}

			String text = context.getString(R.string.total_time_spent) + " " + DateFormatter.formatDuration(userTimeSpent, false);

			// Share of the range: spending 3,600,000 ms within an 86,400,000 ms range gives about
			// 0.0417. A zero-length range gives Infinity, or NaN if the time spent is also zero.
			double percent = userTimeSpent / (double)rangeSpan;

			list.add(text + " which is " + DateFormatter.formatPercent(percent, 2) + " of all time.");

			// Inactive places report the final list element; active ones skip it and report the
			// one before.
			if(!place.active) {
				PlaceEvent lastVisit = visits.get(visits.size() - 1);
				list.add(context.getString(R.string.last_visit) + " " +
						DateFormatter.shortDateFormat.format(new Date(lastVisit.leaveTime)) + " which was " +
						DateFormatter.formatElapsed(lastVisit.leaveTime, System.currentTimeMillis(), false) + " ago");
			} else if(visits.size() > 1) {
				PlaceEvent prevVisit = visits.get(visits.size() - 2);
				list.add(context.getString(R.string.previous_visit) + " " +
						DateFormatter.shortDateFormat.format(new Date(prevVisit.leaveTime)) + " which was " +
						DateFormatter.formatElapsed(prevVisit.leaveTime, System.currentTimeMillis(), false) + " ago");
			}
		}
		return list;
	}
}
