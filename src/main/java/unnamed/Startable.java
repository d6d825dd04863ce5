/*
 * Declares a component with paired start and stop calls.
 */
package unnamed;

public interface Startable {

    void start();

    void stop();
}
