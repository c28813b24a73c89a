/*
 * A player event carrying an error message.
 */
package app.playerevent;

public class ErrorEvent extends PlayerEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
