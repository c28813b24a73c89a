/*
 * An empty class that has no fields and no methods.
 */
package download;

public class HttpDownloader {
}
