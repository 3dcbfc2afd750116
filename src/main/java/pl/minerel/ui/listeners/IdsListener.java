/*
 * Callback that receives a list of integer IDs.
 */
package pl.minerel.ui.listeners;

import java.util.List;

public interface IdsListener {
    void onIds(List<Integer> ids);
}
