// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

import java.util.Map;

public record Rights(Map<String, Constraint> constraints) {
    public Constraint getConstraint(String operation) {
        return constraints.get(operation);
    }
}
