package pl.minerel.ui.screens.calendar.legend;

/**
 * Model for calendar legend view
 * Holds a label, its count and its color
 */
public class LegendItem {
    /**
     * Fields are public and mutable; the adapter reads them directly when it binds a row.
     */
    public String label;
    public int count;
    public int color;

    public LegendItem(String label, int count, int color){
        this.label = label;
        this.count = count;
        this.color = color;
    }
}
