/*
 * Maps a row of the "actions" table through ORMLite annotations: a generated id, a foreign
 * Reminder stored in the reminder_id column, a name, a start date, an order number and an archived
 * flag. Instances can be built empty for the ORM and the parcel readers, from a name and start
 * date, or as a field-by-field copy of another action, and a static helper turns a list of actions
 * into their names.
 */
package pl.minerel.model.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import pl.minerel.model.reminder.Reminder;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "actions")
public class Action {
    @DatabaseField(columnName = "_id", generatedId = true)
    Long actionId;
    @DatabaseField(columnName = "reminder_id", foreign = true)
    Reminder reminder;
    @DatabaseField(columnName = "name")
    String name;
    @DatabaseField(columnName = "start_date")
    Long startDate;
    @DatabaseField(columnName = "order_nr")
    Long orderNr;
    /**
     * The column default is 0, but in memory the field can still be null, which isArchived reads
     * as false.
     */
    @DatabaseField(columnName = "archived", defaultValue = "0")
    Boolean archived;

    public Action(String name, long startDate) {
        this.name = name;
        this.startDate = startDate;
    }

    /**
     * The ORM and the parcel readers in this package create an empty instance this way and then
     * assign the fields directly.
     */
    public Action() {
    }

    /**
     * Copies every field and shares the same Reminder object rather than copying it; a null
     * argument yields an action with every field null.
     */
    public Action(Action action) {
        if (action != null) {
            this.actionId = action.actionId;
            this.reminder = action.reminder;
            this.name = action.name;
            this.startDate = action.startDate;
            this.orderNr = action.orderNr;
            this.archived = action.archived;
        }
    }

    public boolean isArchived() {
        return archived != null && archived;
    }

    public Long getId() {
        return actionId;
    }

    public void setId(Long actionId) {
        this.actionId = actionId;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setOrderNr(Long orderNr) {
        this.orderNr = orderNr;
    }

    public Long getReminderId() {
        return reminder != null ? reminder.getId() : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

     /**
      * Keeps the list order and gives one entry per action, including null names.
      */
     public static List<String> getNames(List<Action> actions) {
        List<String> names = new ArrayList<>(actions.size());
        for (Action action : actions) {
            names.add(action.getName());
        }
        return names;
    }
}
