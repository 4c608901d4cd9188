// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

/** The start time is 0 while the interval has not started. */
public record IntervalConstraint(long getStartTimeMillis, long getDurationMillis) implements Constraint {
}
