/*
 * Supplies the default English strings for the DRM prompts under the base name
 * org.taldeTra.drm.oma.resources; locale subclasses override these by key and fall back here for
 * missing ones.
 */
package org.taldeTra.drm.oma;

import java.util.ListResourceBundle;

public final class resources extends ListResourceBundle {
    /**
     * Keys are case-sensitive lookup names shared with every locale bundle.
     */
    private static final Object[][] contents = new String[][] {
        //
        // Externalize strings per locale
        //
        { "Cancel", "Cancel" },
        { "Continue", "Continue" },
        { "LastUsage", "This is the last time you can access this item. Do you wish to continue?" },
        { "LastUsageTitle", "Last usage" },
        { "OK", "OK" },
        { "RequestProhibited", "The item's activation key does not allow this action" },
        { "RequestProhibitedTitle", "Request prohibited" }
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
