// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

public record CountConstraint(int getMaxUsages, int getUsages) implements Constraint {
}
