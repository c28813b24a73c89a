/*
 * Holds one base URL with its service location, priority and weight.
 */
package dash;

public class BaseUrl {
    public final String url, serviceLocation;
    public final int priority, weight;

    public BaseUrl(String url, String serviceLocation, int priority, int weight) {
        this.url = url;
        this.serviceLocation = serviceLocation;
        this.priority = priority;
        this.weight = weight;
    }
}
