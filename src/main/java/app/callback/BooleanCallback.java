/*
 * Callback interface that reports a toggle's new on or off state.
 */
package app.callback;

public interface BooleanCallback {

    void onToggle(boolean isOn);
}
