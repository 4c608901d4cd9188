/*
 * Traditional Chinese versions of the DRM prompt strings, picked by ResourceBundle for the zh_TW
 * locale.
 */
package org.taldeTra.drm.oma;

import java.util.ListResourceBundle;

public final class resources_zh_TW extends ListResourceBundle {
    /**
     * Keys mirror the base bundle; any key left out resolves to English.
     */
    private static final Object[][] contents = new String[][] {
        { "Cancel", "取消" },
        { "Continue", "繼續" },
        { "LastUsage", "這是您最後一次可以存取此項目。您要繼續嗎？" },
        { "LastUsageTitle", "最後使用" },
        { "OK", "確定" },
        { "RequestProhibited", "項目的啟動金鑰不允許此動作" },
        { "RequestProhibitedTitle", "要求遭到禁止" }
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
