/*
 * Holds a mutable double parameter with its allowed bounds. The bounds are not enforced here: the
 * input view checks the range before it calls setValue.
 */
package pl.minerel.ui.screens.clusters.params;

public class DoubleParam extends ClusterParam {
    private double min;
    private double max;
    private double value;

    public DoubleParam(String name, double min, double max, double value) {
        super(name);
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
