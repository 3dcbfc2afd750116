package pl.minerel.ui.screens;

/**
 * Base model interface
 */
public interface ScreenModel {

}
