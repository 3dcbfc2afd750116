/*
 * Lets the presenter end its host after a save succeeds or fails.
 */
package pl.minerel.services.location_logger;

import pl.minerel.ui.screens.ScreenModel;

public interface LocationLoggerView extends ScreenModel {
    void stop();
}
