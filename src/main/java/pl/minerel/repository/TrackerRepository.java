/*
 * Reads and writes location logs, places, place events, actions, entries and reminders in the
 * app's SQLite database, mostly through ORMLite DAOs. Most public methods follow one pattern. They
 * take the shared helper from DatabaseHelpers and fetch a cached DAO. They hand a task object
 * built from their arguments to AppUtils.runQuery, then call DatabaseHelpers.release and cast the
 * Object result. The package-private static methods hold ORMLite query, update and delete bodies
 * whose parameters line up with those task factories, and the methods returning Observable defer
 * their work through fromCallable until subscription.
 */
package pl.minerel.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.archive.CountTask.CountPair;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.model.reminder.Reminder;
import pl.minerel.repository.database.ConditionalFilter;
import pl.minerel.repository.database.DatabaseHelper;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.ui.screens.archive.ArchivableItem;

import rx.Observable;

public class TrackerRepository {


    /**
     * Queries location_logs directly with SQLiteDatabase rather than a DAO, so only the requested
     * columns are read and copied into LocationLog objects; fields whose column is absent from
     * projection stay null, while a null projection reads every column and fills all fields.
     */
    public List<LocationLog> queryLocationLogs(Long from, Long to, String[] projection, boolean descending, boolean ascending) {
        SQLiteDatabase database = DatabaseHelpers.getHelper().getReadableDatabase();
        String whereClause = null;
        // Bounds are inclusive and concatenated into the SQL text: with from=1000 and to=2000 the
        // clause becomes " time>=1000 AND  time<=2000", with only one bound set just that half is
        // used, and with neither the query has no WHERE.
        if (from != null) {
            whereClause = " time>=" + from;
        }
        String toClause = null;
        if (to != null) {
            toClause = " time<=" + to;
        }
        if (whereClause != null && toClause != null) {
            whereClause = whereClause + " AND " + toClause;
        } else if (whereClause != null) {
        } else if (toClause != null) {
            whereClause = toClause;
        } else {
            whereClause = null;
        }


        // Sorting is applied only when descending is true, and then ascending picks the direction:
        // descending=true with ascending=false gives "time desc", while descending=false leaves
        // order null so SQLite returns rows in no guaranteed order.
        String order = descending ? "time" + (ascending ? " asc" : " desc") : null;
        Cursor cursor = database.query("location_logs", projection,
                whereClause, null, null, null, order);
        // getCount sizes the list up front to the number of matched rows.
        List<LocationLog> res = new ArrayList<>(cursor.getCount());
        // These flags are computed once so getColumnIndex is only called for columns the cursor
        // actually has; an unrequested column would give index -1.
        boolean hasId = containsColumn(projection, "_id");
        boolean hasLat = containsColumn(projection, "lat");
        boolean hasLng = containsColumn(projection, "lng");
        boolean hasAcc = containsColumn(projection, "accuracy");
        boolean hasTime = containsColumn(projection, "time");
        boolean hasNotes = containsColumn(projection, "notes");

        // An empty result leaves the cursor past the last row at once, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocationLog log = new LocationLog();
            log.id = hasId ? cursor.getLong(cursor.getColumnIndex("_id")) : null;
            log.latitude = hasLat ? cursor.getDouble(cursor.getColumnIndex("lat")) : null;
            log.longitude = hasLng ? cursor.getDouble(cursor.getColumnIndex("lng")) : null;
            log.accuracy = hasAcc ? cursor.getInt(cursor.getColumnIndex("accuracy")) : null;

            log.time = hasTime ? cursor.getLong(cursor.getColumnIndex("time")) : null;
            log.notes = hasNotes ? cursor.getString(cursor.getColumnIndex("notes")) : null;
            res.add(log);
            cursor.moveToNext();
        }
        // The cursor is closed before the helper is released.
        cursor.close();
        DatabaseHelpers.release();
        return res;
    }

    /**
     * Returns true for a null column list because a null projection selects every column;
     * otherwise does an exact, case-sensitive match of the name against each entry.
     */
    private boolean containsColumn(String[] columns, String names) {
        boolean hasTime = true;
        if (columns != null) {
            hasTime = false;
            for (String col : columns) {
                if (col.equals(names)) {
                    hasTime = true;
                    break;
                }
            }
        }
        return hasTime;
    }

    /**
     * Pages through location logs ordered by time; start and size become OFFSET and LIMIT, so
     * start=40 with size=20 yields the 41st to 60th rows.
     */
    public List<LocationLog> loadLocationLogs(String[] columns, long start, long size, boolean descending) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<LocationLog, Long> dao = helper.getCachedDao(LocationLog.class);
        Object res = AppUtils.runQuery(
                RangeQuery.of(dao, descending, start, size, columns)
        );
        DatabaseHelpers.release();
        return (List<LocationLog>) res;
    }

    /**
     * Chains ordering, offset and limit onto one ORMLite builder and hands the resulting list back
     * as Object for the task runner.
     */
    static Object buildLocationQuery(Dao<LocationLog, Long> dao, boolean descending, long start, long size, String[] columns) throws Exception {
        QueryBuilder<LocationLog, Long> query = dao.queryBuilder();
        query.orderBy("time", descending).offset(start).limit(size);
        // When columns is null only lng, lat, accuracy and time are selected, so id and notes on
        // the returned objects are left unloaded.
        if (columns != null) {
            query.selectColumns(columns);
        } else {
            query.selectColumns("lng", "lat", "accuracy", "time");
        }
        return query.query();
    }

    /**
     * Counts every row of location_logs; the Long cast matches countOf returning a long.
     */
    public long countLocationLogs() {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<LocationLog, Long> dao = helper.getCachedDao(LocationLog.class);
        Object res = AppUtils.runQuery(
                CountLocationLogsTask.of(dao)
        );
        long count = (Long) res;
        DatabaseHelpers.release();
        return count;
    }

    static Object countAll(Dao<LocationLog, Long> dao) throws Exception {
        return dao.countOf();
    }

    /**
     * Inserts one log; dao.create returns the number of rows created, so true means a row was
     * written, and a non-Integer result from runQuery gives false.
     */
    public boolean saveLocationLog(LocationLog selected) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<LocationLog, Long> dao = helper.getCachedDao(LocationLog.class);
        Object res = AppUtils.runQuery(
                CreateLocationLogTask.create(dao, selected)
        );
        DatabaseHelpers.release();
        return (res instanceof Integer) && ((Integer) res > 0);
    }

    static Object createLocationLog(Dao<LocationLog, Long> dao, LocationLog selected) throws Exception {
        return dao.create(selected);
    }


    /**
     * Nothing touches the database until the Observable is subscribed, and the work then runs on
     * the subscribing thread unless a scheduler is set.
     */
    public Observable<CountPair> observeStatistics() {
        return Observable.fromCallable(DefaultCallableTask.instance());
    }

    /**
     * Runs two count tasks on one helper and releases it once; both counts are narrowed from long
     * to int, and the CountPair takes the second count as its first argument.
     */
    static CountPair loadStatistics() throws Exception {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Object archiveRes = AppUtils.runQuery(DatabaseFileNamesTask.create(helper));
        long countArchived = (Long) archiveRes;
        Object testRes = AppUtils.runQuery(DatabaseFileNamesQueryTask.create(helper));
        long countTest = (Long) testRes;
        DatabaseHelpers.release();
        return new CountPair((int) countTest, (int) countArchived);
    }

    /**
     * Counts actions whose archived column is not true; under SQL's <> rule, rows where archived
     * is NULL are not counted either.
     */
    static Object countNonArchivedActions(DatabaseHelper helper) throws Exception {
        QueryBuilder<Action, Long> testQuery = helper.getCachedDao(Action.class).queryBuilder();
        Where<Action, Long> where = testQuery.where();
        where.ne("archived", true);
        return testQuery.countOf();
    }

    /**
     * Same not-archived count as for actions, applied to places.
     */
    static Object countNonArchivedPlaces(DatabaseHelper helper) throws Exception {
        QueryBuilder<Place, ?> testQuery = helper.getCachedDao(Place.class).queryBuilder();
        Where<Place, ?> where = testQuery.where();
        where.ne("archived", true);
        return testQuery.countOf();
    }

    /**
     * archived=true returns every place, archived or not; false leaves archived ones out.
     */
    public List<Place> getPlaces(boolean archived) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Place, Long> dao = helper.getCachedDao(Place.class);
        Object res = AppUtils.runQuery(
                DaoFlagQueryTask.create(dao, archived)
        );
        DatabaseHelpers.release();
        return (List<Place>) res;
    }

    /**
     * Results are ordered by order_nr ascending, the column that updatePlaceOrder writes.
     */
    static Object queryPlaces(Dao<Place, Long> dao, boolean archived) throws Exception {
        QueryBuilder<Place, Long> query = dao.queryBuilder();
        if (!archived) {
            query.where().ne("archived", true);
        }
        return query.orderBy("order_nr", true).query();
    }

    /**
     * Stores a list of events; the task result is discarded, so the caller gets no row count back.
     */
    public void saveEvents(List<PlaceEvent> events) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<PlaceEvent, ?> dao = helper.getCachedDao(PlaceEvent.class);
        AppUtils.runQuery(
                DaoListTask.create(dao, events)
        );
        DatabaseHelpers.release();
    }

    /**
     * callBatchTasks runs the given callable as one batch, which ORMLite wraps in a transaction
     * where the database supports it, so the inserts are not committed one by one.
     */
    static Object runEventBatch(Dao<PlaceEvent, ?> dao, List<PlaceEvent> events) throws Exception {
        return dao.callBatchTasks(ListDaoTask.create(events, dao));
    }

    /**
     * Each event gets its own INSERT, and an empty list inserts nothing; the null return only
     * satisfies the Object signature.
     */
    static Object insertEvents(List<PlaceEvent> events, Dao<PlaceEvent, ?> dao) throws Exception {
        for (PlaceEvent event : events) {
            dao.create(event);
        }
        return null;
    }


    /**
     * Deferred like the other Observable methods; the emitted Place is the same instance that was
     * passed in.
     */
    public Observable<Place> observePlaceSave(Place place) {
        return Observable.fromCallable(SavePlaceTask.create(place));
    }

    /**
     * A null id means the place has never been stored, so it is inserted; otherwise its row is
     * updated by id. The object is returned as given, whether or not a row changed.
     */
    static Place savePlace(Place place) throws Exception {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Place, ?> dao = helper.getCachedDao(Place.class);
        if (place.id == null) {
            AppUtils.runQuery(
                    CreatePlaceTask.create(dao, place)
            );
        } else {
            AppUtils.runQuery(
                    UpdatePlaceTask.of(dao, place)
            );
        }
        DatabaseHelpers.release();
        return place;
    }

    static Object createPlace(Dao<Place, ?> dao, Place place) throws Exception {
        return dao.create(place);
    }

    static Object updatePlace(Dao<Place, ?> dao, Place place) throws Exception {
        return dao.update(place);
    }

    /**
     * Filters in two stages. The database narrows by place ids and by entry_time at or before
     * timeLimit, then events are dropped in memory when their end is earlier than
     * activeOrTimeLimit. The active flag is only passed through to the task.
     */
    public List<PlaceEvent> findEvents(List<Long> placeIds, boolean active, Long activeOrTimeLimit, Long timeLimit) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<PlaceEvent, ?> dao = helper.getCachedDao(PlaceEvent.class);
        Object res = AppUtils.runQuery(
                DaoListLongFlagTask.create(dao, placeIds, timeLimit, active)
        );

        DatabaseHelpers.release();
        List<PlaceEvent> list = (List<PlaceEvent>) res;
        if (activeOrTimeLimit != null) {
            Iterator<PlaceEvent> iterator = list.iterator();
            while (iterator.hasNext()) {
                PlaceEvent next = iterator.next();
                // An active event counts as ending now: with activeOrTimeLimit=5000, an inactive
                // event that left at 4000 is removed, while an active one stays.
                long timeVal = next.isActive() ? System.currentTimeMillis() : next.leaveTime;
                if (timeVal < activeOrTimeLimit) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * Conditions are gathered in a ConditionalFilter and then applied to the builder, so either
     * optional filter, both or none can be combined; each is added through AppUtils.runQuery.
     * Without desc no ORDER BY is added.
     */
    static Object buildEventQuery(Dao<PlaceEvent, Long> dao, List<Long> placeIds, Long timeLimit, boolean desc) throws Exception {
        QueryBuilder<PlaceEvent, Long> builder = dao.queryBuilder();
        Where<PlaceEvent, Long> where = builder.where();
        ConditionalFilter<PlaceEvent, Long> filter = new ConditionalFilter<>(where);
        if (placeIds != null) {
            AppUtils.runQuery(
                    DatabaseWhereListTask.create(filter, where, placeIds)
            );
        }
        if (timeLimit != null) {
            AppUtils.runQuery(
                    DatabaseWhereLongTask.create(filter, where, timeLimit)
            );
        }
        filter.applyTo(builder);
        if (desc) {
            builder.orderBy("entry_time", true);
        }
        return builder.query();
    }

    /**
     * Matches events whose place_id is any of the given ids.
     */
    static Object filterByPlaceIds(ConditionalFilter<PlaceEvent, Long> filter, Where<PlaceEvent, Long> where, List<Long> placeIds) throws Exception {
        return filter.addCondition(where.in("place_id", placeIds));
    }

    /**
     * Keeps events that entered at or before timeLimit; the bound is inclusive.
     */
    static Object filterByEntryTimeBefore(ConditionalFilter<PlaceEvent, Long> filter, Where<PlaceEvent, Long> where, Long timeLimit) throws Exception {
        return filter.addCondition(where.le("entry_time", timeLimit));
    }

    /**
     * Returns the rows picked by the recent-event query with no further filtering.
     */
    public List<PlaceEvent> getRecentEvents() {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<PlaceEvent, ?> dao = helper.getCachedDao(PlaceEvent.class);
        Object res = AppUtils.runQuery(DaoTableTask.create(dao));
        DatabaseHelpers.release();
        return (List<PlaceEvent>) res;
    }

    // Active events, or events that ended within the last 21 minutes
    static Object queryRecentEvents(Dao<PlaceEvent, ?> dao) throws Exception {
        QueryBuilder<PlaceEvent, ?> query = dao.queryBuilder();
        // The cutoff is taken from the device clock when the query runs, and or() joins the active
        // test with the leave_time test.
        query.where().eq("active", true).or().gt("leave_time", System.currentTimeMillis() - 1000 * 60 * 21);
        return query.query();
    }

    /**
     * The time of this clean is saved to preferences before the delete runs, and true is returned
     * whatever the delete did.
     */
    public boolean cleanOldEvents() {
        AppPreferences.setLong("pref_last_place_events_clean", System.currentTimeMillis());
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<PlaceEvent, ?> dao = helper.getCachedDao(PlaceEvent.class);
        AppUtils.runQuery(DaoRowTask.create(dao));
        DatabaseHelpers.release();
        return true;
    }

    // Inactive events that ended over 30 minutes ago and lasted less than 20.5 minutes
    static Object deleteStaleEvents(Dao<PlaceEvent, ?> dao) throws Exception {
        DeleteBuilder<PlaceEvent, ?> d = dao.deleteBuilder();
        // eq, lt and raw each push a clause, and and(3) joins those three into a single AND; the
        // raw clause computes each row's duration in SQL, in the same millisecond units as the
        // leave_time cutoff.
        d.where().eq("active", false).lt("leave_time", System.currentTimeMillis() - 1000 * 60 * 30)
                .raw("leave_time-entry_time < 1230000").and(3);
        return d.delete();
    }

    /**
     * Deferred deletion of every event recorded for one place.
     */
    public Observable<Boolean> observeDeletePlaceEvents(Place forDeletion) {
        return Observable.fromCallable(DeleteEventsOfPlaceTask.create(forDeletion));
    }

    static Boolean deleteEventsOfPlace(Place forDeletion) throws Exception {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<PlaceEvent, ?> dao = helper.getCachedDao(PlaceEvent.class);
        DeleteBuilder<PlaceEvent, ?> deleteBuilder = dao.deleteBuilder();
        Object res = AppUtils.runQuery(LocationDelete.of(deleteBuilder, forDeletion));
        DatabaseHelpers.release();
        // True only if at least one event row was deleted, so a place with no events yields false
        // even though nothing failed.
        return (res instanceof Integer) && ((Integer) res > 0);
    }

    static Object buildDeleteEventsForPlace(DeleteBuilder<PlaceEvent, ?> deleteBuilder, Place forDeletion) throws Exception {
        // Matches rows by the place's id; the place row itself is not touched here.
        deleteBuilder.where().eq("place_id", forDeletion.id);
        return deleteBuilder.delete();
    }

    public Observable<Boolean> observeDeletePlace(Place forDeletion) {
        return Observable.fromCallable(DeletePlaceTask.create(forDeletion));
    }

    static Boolean deletePlace(Place forDeletion) throws Exception {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Place, ?> placeDao = helper.getCachedDao(Place.class);
        Object res = AppUtils.runQuery(
                DeletePlaceRecordTask.create(placeDao, forDeletion)
        );
        DatabaseHelpers.release();
        return (res instanceof Integer) && ((Integer) res > 0);
    }

    /**
     * dao.delete matches on the object's id and returns the number of rows deleted.
     */
    static Object deletePlaceRecord(Dao<Place, ?> placeDao, Place forDeletion) throws Exception {
        return placeDao.delete(forDeletion);
    }

    /**
     * Saves a new display order for places, keyed by name rather than by id.
     */
    public boolean reorderPlaces(List<String> ids) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Place, ?> dao = helper.getCachedDao(Place.class);
        Object res = AppUtils.runQuery(
                ListDaoQueryTask.create(ids, dao)
        );
        DatabaseHelpers.release();
        return (res instanceof Boolean) && ((Boolean) res);
    }

    static Object updatePlaceOrder(List<String> ids, Dao<Place, ?> dao) throws Exception {
        // Each name gets its list position as order_nr, with one UPDATE per entry: ["Home","Work"]
        // gives Home 0 and Work 1. Every row with that name gets the value, and names missing from
        // the list keep their old order_nr.
        for (int i = 0; i < ids.size(); i++) {
            UpdateBuilder<Place, ?> builder = dao.updateBuilder();
            builder.where().eq("name", ids.get(i));
            builder.updateColumnValue("order_nr", i);
            builder.update();
        }
        return true;
    }

    public boolean setPlacesArchived(List<ArchivableItem> items) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Place, ?> dao = helper.getCachedDao(Place.class);
        Object res = AppUtils.runQuery(
                ArchivePlacesTask.create(items, dao)
        );
        DatabaseHelpers.release();
        return (res instanceof Boolean) && ((Boolean) res);
    }

    /**
     * Writes each item's checked flag into archived for the row with that _id, with one UPDATE per
     * item; an id that is not found changes nothing, and the method still returns true.
     */
    static Object updatePlacesArchived(List<ArchivableItem> items, Dao<Place, ?> dao) throws Exception {
        for (int i = 0; i < items.size(); i++) {
            UpdateBuilder<Place, ?> builder = dao.updateBuilder();
            builder.where().eq("_id", items.get(i).itemId);
            builder.updateColumnValue("archived", items.get(i).checked);
            builder.update();
        }
        return true;
    }

    /**
     * Same name-keyed reordering as for places, applied to actions.
     */
    public boolean reorderActions(List<String> ids) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Action, ?> dao = helper.getCachedDao(Action.class);
        Object res = AppUtils.runQuery(
                ListDaoUpdateTask.create(ids, dao)
        );
        DatabaseHelpers.release();
        return (res instanceof Boolean) && ((Boolean) res);
    }

    static Object updateActionOrder(List<String> ids, Dao<Action, ?> dao) throws Exception {
        for (int i = 0; i < ids.size(); i++) {
            UpdateBuilder<Action, ?> builder = dao.updateBuilder();
            builder.where().eq("name", ids.get(i));
            builder.updateColumnValue("order_nr", i);
            builder.update();
        }
        return true;
    }

    /**
     * archived=true returns all actions; false hides archived ones. Both are ordered by order_nr
     * ascending.
     */
    public List<Action> getActions(boolean archived) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Action, ?> dao = helper.getCachedDao(Action.class);
        Object res = AppUtils.runQuery(
                DaoFlagTask.create(dao, archived)
        );
        DatabaseHelpers.release();
        return (List<Action>) res;
    }

    static Object queryActions(Dao<Action, ?> dao, boolean archived) throws Exception {
        QueryBuilder<Action, ?> query = dao.queryBuilder();
        if (!archived) {
            query.where().ne("archived", true);
        }
        return query.orderBy("order_nr", true).query();
    }

    /**
     * A null id inserts the action; otherwise its row is updated. The same object is returned.
     */
    public Action saveAction(Action action) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Action, ?> dao = helper.getCachedDao(Action.class);
        if (action.getId() == null) {
            AppUtils.runQuery(
                    CreateActionTask.create(dao, action)
            );
        } else {
            AppUtils.runQuery(
                    UpdateActionTask.create(dao, action)
            );
        }
        DatabaseHelpers.release();
        return action;
    }

    static Object createAction(Dao<Action, ?> dao, Action action) throws Exception {
        return dao.create(action);
    }

    static Object updateAction(Dao<Action, ?> dao, Action action) throws Exception {
        return dao.update(action);
    }

    /**
     * Deletes every event linked to the action by action_id; returns false when there were none.
     */
    public boolean deleteActionEvents(Action action) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Event, Long> eventDao = helper.getCachedDao(Event.class);
        DeleteBuilder<Event, Long> builder = eventDao.deleteBuilder();
        Object delete = AppUtils.runQuery(
                DeleteByAction.of(builder, action)
        );
        DatabaseHelpers.release();
        return (delete instanceof Integer) && ((Integer) delete > 0);
    }

    static Object buildDeleteActionEvents(DeleteBuilder<Event, Long> builder, Action action) throws Exception {
        builder.where().eq("action_id", action.getId());
        return builder.delete();
    }

    /**
     * Must run before the action's events are deleted, because its raw SQL finds reminders through
     * the events table; once those events are gone, the reminders they point to are no longer
     * reached.
     */
    public boolean deleteActionReminders(Action action) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Reminder, ?> remindersDao = helper.getCachedDao(Reminder.class);
        Object deleted = AppUtils.runQuery(
                DeleteActionRemindersTask.of(action, remindersDao)
        );
        DatabaseHelpers.release();
        return (deleted instanceof Boolean) && (Boolean) deleted;
    }

    /**
     * Removes the action's own reminder only when it has one, and both steps keep reminders
     * flagged is_default. Returns true once both statements have run.
     */
    static Object deleteActionReminders(Action action, Dao<Reminder, ?> remindersDao) throws Exception {
        if (action.getReminderId() != null) {
            DeleteBuilder<Reminder, ?> remDeleteBuilder = remindersDao.deleteBuilder();
            remDeleteBuilder.where().ne("is_default", true).and().eq("_id", action.getReminderId());
            remDeleteBuilder.delete();
        }
        // The subquery collects reminder ids from all events of this action, so reminders attached
        // to its entries are removed along with the action's own.
        remindersDao.executeRaw("Delete from reminders where is_default!= 1 and (_id in (select reminder_id from events where action_id = " + action.getId() + "))");
        return true;
    }

    /**
     * deleteById returns the number of rows removed, so true means the action existed.
     */
    public boolean deleteActionById(Long actionId) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Action, Long> dao = helper.getCachedDao(Action.class);
        Object delete = AppUtils.runQuery(
                DeleteActionByIdTask.of(dao, actionId)
        );
        DatabaseHelpers.release();
        return (delete instanceof Integer) && ((Integer) delete > 0);
    }

    static Object deleteByIdRaw(Dao<Action, Long> dao, Long actionId) throws Exception {
        return dao.deleteById(actionId);
    }


    /**
     * Unlike the other queries, the filters are built here rather than in a static helper, and
     * only the individual pieces run through AppUtils.runQuery. Every condition is optional, and
     * with none set the query returns all events.
     */
    public List<Event> findEntries(List<Long> actionIds, boolean desc, Long startDateAfter, Long startDateBefore, String filterText) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Event, Long> eventDao = helper.getCachedDao(Event.class);
        QueryBuilder<Event, Long> builder = eventDao.queryBuilder();
        Where<Event, Long> where = builder.where();

        ConditionalFilter<Event, Long> filter = new ConditionalFilter<>(where);
        if (actionIds != null) {
            AppUtils.runQuery(
                    WhereItemsQuery.of(filter, where, actionIds)
            );
        }
        if (startDateBefore != null) {
            AppUtils.runQuery(
                    WhereIdQuery.of(filter, where, startDateBefore)
            );
        }
        if (filterText != null) {
            AppUtils.runQuery(
                    WhereTextQuery.of(filter, where, filterText)
            );
        }
        filter.applyTo(builder);
        // ORMLite's false means descending, so the newest start_date comes first; without desc no
        // order is imposed.
        if (desc) {
            builder.orderBy("start_date", false);
        }
        List<Event> list = (List<Event>) AppUtils.runQuery(
                QueryExecution.of(builder)
        );
        DatabaseHelpers.release();
        // This is an in-memory filter applied after the query. OVER_TIME events are judged by
        // their end, or by now while still active or with no end. Other types are judged by their start date. For
        // example, with startDateAfter=5000, an ended OVER_TIME event that started at 1000 and
        // ended at 6000 is kept.
        if (startDateAfter != null) {
            Iterator<Event> iterator = list.iterator();
            while (iterator.hasNext()) {
                Event next = iterator.next();
                long timeVal = next.getEventType() == Event.EventType.OVER_TIME ? next.getEndOrNow(System.currentTimeMillis()) : next.getStartDate();
                if (timeVal < startDateAfter) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * Matches entries whose action_id is among the given ids.
     */
    static Object filterByActionIds(ConditionalFilter<Event, Long> filter, Where<Event, Long> where, List<Long> actionIds) throws Exception {
        return filter.addCondition(where.in("action_id", actionIds));
    }

    /**
     * Inclusive upper bound on start_date.
     */
    static Object filterByStartDateBefore(ConditionalFilter<Event, Long> filter, Where<Event, Long> where, Long startDateBefore) throws Exception {
        return filter.addCondition(where.le("start_date", startDateBefore));
    }

    /**
     * Surrounding whitespace is trimmed before the text is wrapped in wildcards: "  run " becomes
     * "%run%", matching notes that contain run anywhere.
     */
    static Object filterByNotesLike(ConditionalFilter<Event, Long> filter, Where<Event, Long> where, String filterText) throws Exception {
        return filter.addCondition(where.like("notes", "%" + filterText.trim() + "%"));
    }

    /**
     * Applies each item's checked value to archived on the matching action, in the same way as
     * setPlacesArchived.
     */
    public boolean setActionsArchived(List<ArchivableItem> items) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Action, ?> dao = helper.getCachedDao(Action.class);
        Object res = AppUtils.runQuery(
                ItemsSave.of(items, dao)
        );
        DatabaseHelpers.release();
        return (res instanceof Boolean) && ((Boolean) res);
    }

    static Object updateActionsArchived(List<ArchivableItem> items, Dao<Action, ?> dao) throws Exception {
        for (int i = 0; i < items.size(); i++) {
            UpdateBuilder<Action, ?> builder = dao.updateBuilder();
            builder.where().eq("_id", items.get(i).itemId);
            builder.updateColumnValue("archived", items.get(i).checked);
            builder.update();
        }
        return true;
    }

    /**
     * Deletes an entry by its id; returns false if no row had that id.
     */
    public Boolean deleteEntry(Event entry) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Event, Long> dao = helper.getCachedDao(Event.class);
        Object res = AppUtils.runQuery(
                PlaceDelete.of(dao, entry)
        );
        DatabaseHelpers.release();
        return (res instanceof Integer) && ((Integer) res > 0);
    }

    static Object deleteEntryById(Dao<Event, Long> dao, Event entry) throws Exception {
        return dao.deleteById(entry.getId());
    }

    /**
     * A null id inserts the entry; otherwise its row is updated by id. The object passed in is
     * returned.
     */
    public Event saveEntry(Event entry) {
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        Dao<Event, Long> dao = helper.getCachedDao(Event.class);
        if (entry.getId() == null) {
            AppUtils.runQuery(
                    PlaceInsert.of(dao, entry)
            );
        } else {
            AppUtils.runQuery(
                    UpdateEntryTask.of(dao, entry)
            );
        }
        DatabaseHelpers.release();
        return entry;
    }

    static Object createEntry(Dao<Event, Long> dao, Event entry) throws Exception {
        return dao.create(entry);
    }

    static Object updateEntry(Dao<Event, Long> dao, Event entry) throws Exception {
        return dao.update(entry);
    }
}
