/*
 * Empty class with no fields or methods.
 */
package jobs;

public class Job {
}
