/*
 * Abstract base that holds the display name shared by every cluster parameter type.
 */
package pl.minerel.ui.screens.clusters.params;

public abstract class ClusterParam {
    protected String name;

    public ClusterParam(String name) {this.name = name;}

    public String getName() {
        return name;
    }
}
