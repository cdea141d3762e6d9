/*
 * Declares a single cleanup hook, which the pager adapter calls on each page as it destroys it.
 */
package rewards2;

public interface Cleanable {
    void cleanup();
}
