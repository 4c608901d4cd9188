/*
 * Simplified Chinese versions of the DRM prompt strings, picked by ResourceBundle for the zh_CN
 * locale.
 */
package org.taldeTra.drm.oma;

import java.util.ListResourceBundle;

public final class resources_zh_CN extends ListResourceBundle {
    /**
     * Keys mirror the base bundle; any key left out resolves to English.
     */
    private static final Object[][] contents = new String[][] {
        { "Cancel", "取消" },
        { "Continue", "继续" },
        { "LastUsage", "这是可访问此项目的最后一次机会。要继续吗？" },
        { "LastUsageTitle", "最后使用" },
        { "OK", "确定" },
        { "RequestProhibited", "该项目的激活密钥不允许该操作" },
        { "RequestProhibitedTitle", "请求被禁止" }
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
