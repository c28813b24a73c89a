package app.channel;

// A Flutter event sink.
public interface EventStream {
    void success(Object event);
    void error(String code, String message, Object details);
}
