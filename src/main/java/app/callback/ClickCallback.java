/*
 * Callback interface with one no-argument method, called on a click.
 */
package app.callback;

public interface ClickCallback {

    void onClick();
}
