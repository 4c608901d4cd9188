// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

import java.util.Date;

/** The end date is null when the rights do not end. */
public record DateTimeConstraint(Date getEndDate) implements Constraint {
}
