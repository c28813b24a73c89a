/*
 * Empty class that declares no fields or methods.
 */
package source;

public class PeriodId {
}
