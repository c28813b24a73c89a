package app.playerevent;

// A player event, sent as a success value.
public class PlayerEvent {
}
