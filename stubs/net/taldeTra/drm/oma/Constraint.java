// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

public interface Constraint {
}
