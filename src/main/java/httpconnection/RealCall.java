package httpconnection;

// An in-flight call; the dispatcher only tracks it by identity.
public class RealCall {
}
