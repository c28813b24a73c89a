/*
 * A mutable record holding a resource's sha256 string.
 */
package app.payres;

public class ResourceInfo {
    public String sha256;
}
