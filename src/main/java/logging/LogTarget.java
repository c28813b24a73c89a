package logging;

public interface LogTarget {
}
