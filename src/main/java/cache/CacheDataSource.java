/*
 * An empty class that has no fields and no methods.
 */
package cache;

public class CacheDataSource {
}
