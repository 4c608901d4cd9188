/*
 * Holds no entries, so en_GB lookups fall back to the base bundle's English strings.
 */
package org.taldeTra.drm.oma;

import java.util.ListResourceBundle;

public final class resources_en_GB extends ListResourceBundle {
    private static final Object[][] contents = new String[][] {
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
