/*
 * Callback reporting a positive-or-not result with an int code.
 */
package pl.minerel.ui.listeners;

public interface ResultListener {
    void onResult(boolean positiveResult, int resultCode);
}
