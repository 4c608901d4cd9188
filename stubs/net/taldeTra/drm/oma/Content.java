// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

import java.util.Collection;

import net.taldeTra.drm.DrmException;
import net.taldeTra.information.Handle;

public record Content(String getURIString, Collection<Handle> rights) {
    public Collection<Handle> getRightsCollection() throws DrmException {
        return rights;
    }
}
