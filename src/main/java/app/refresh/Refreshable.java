/*
 * One no-argument call for asking an object to refresh itself.
 */
package app.refresh;

public interface Refreshable {
    void refresh();
}
