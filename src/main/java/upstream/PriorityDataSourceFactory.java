/*
 * Empty class with no fields, constructors or methods declared.
 */
package upstream;

public class PriorityDataSourceFactory {
}
