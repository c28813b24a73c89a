package app.player;

public class EventBridge {
    public Object sink; // an EventStream, or null
}
