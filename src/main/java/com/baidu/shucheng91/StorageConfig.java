package com.baidu.shucheng91;

import com.baidu.shucheng91.setting.SettingContent;

/** Storage settings as saved now: whether the old shelf also lists the secondary storage root. */
public final class StorageConfig {
    /** The "secondary_storage" setting; off unless set. */
    public final boolean secondaryStorageEnabled;

    private StorageConfig(boolean secondaryStorageEnabled) {
        this.secondaryStorageEnabled = secondaryStorageEnabled;
    }

    public static StorageConfig getInstance() {
        return new StorageConfig(SettingContent.prefs().getBoolean("secondary_storage", false));
    }
}
