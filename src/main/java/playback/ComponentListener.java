/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package playback;

public interface ComponentListener {
}
