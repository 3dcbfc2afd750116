/*
 * Loads LocationLog lists from a TrackerRepository as an Rx task that is set up through chained
 * setters before each run. createObservable chooses between two deferred queries from the range
 * fields: loadInRange when both range bounds are set, and loadModified otherwise.
 */
package pl.minerel.model.visits;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class ItemListTask extends BaseRxTask<List<LocationLog>> {

  private TrackerRepository repository = new TrackerRepository();

  private boolean sorted;
  private boolean ascending;
  private String[] columns;
  private Long lastModifiedFrom;
  private Long lastModifiedTo;
  private Long rangeStart;
  private Long rangeEnd;

  public ItemListTask() {
  }

  /**
   * Clears the ranges and flags after every run so the next run starts from defaults. Columns are
   * not cleared and carry over to later runs.
   */
  @Override
  protected void onPostExecute() {
    rangeEnd = null;
    rangeStart = null;
    lastModifiedTo = null;
    lastModifiedFrom = null;
    ascending = false;
    sorted = false;
  }

  @Override
  protected Observable<List<LocationLog>> createObservable() {
    // Both bounds must be non-null for the range query. setRange(0L, null) falls back to the
    // last-modified query, where null modified bounds are passed on as they are.
    if (rangeStart != null && rangeEnd != null) {
      return Observable.fromCallable(ItemListRangeCallable.create(this));
    } else {
      return Observable.fromCallable(ItemListCallable.create(this));
    }
  }

  /**
   * The range query ignores the sorted flag and the modified range; loadModified in turn ignores
   * the range bounds.
   */
  final List loadInRange() {
    return repository.loadLocationLogs(columns, rangeStart, rangeEnd, ascending);
  }

  final List loadModified() {
    return repository.queryLocationLogs(lastModifiedFrom, lastModifiedTo, columns, sorted,
                                     ascending
    );
  }

  @Override
  protected boolean isSetUp() {
    // repository is assigned where it is declared and never reassigned, so this check passes on
    // every run.
    return repository != null;
  }

  //permits loading specific items by range
  public ItemListTask setRange(final Long rangeStart, final Long rangeEnd) {
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    return this;
  }

  public ItemListTask setModifiedRange(final Long modifiedFrom, final Long modifiedTo) {
    this.lastModifiedFrom = modifiedFrom;
    this.lastModifiedTo = modifiedTo;
    return this;
  }

  public ItemListTask setFlags(
          final boolean sorted,
          final boolean ascending) {
    this.sorted = sorted;
    this.ascending = ascending;
    return this;
  }

  public ItemListTask setColumns(String[] columns) {
    this.columns = columns;
    return this;
  }
}
