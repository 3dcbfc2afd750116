/*
 * Callback pair signalling a switch to enabled or disabled.
 */
package pl.minerel.ui.listeners;

public interface StateListener {
    void onEnabled();

    void onDisabled();
}
