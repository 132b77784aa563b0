/*
 * Accepts only files whose names end in ".bup", as a FileFilter for picking backup files out of a
 * directory listing.
 */
package cn.com.zalrivik.venvy.client.mqttv3.persist;

import java.io.File;
import java.io.FileFilter;

final class BackupFileFilter implements FileFilter {
    BackupFileFilter(MqttDefaultFilePersistence persistence) {
        this.persistence = persistence;
    }

    public final boolean accept(File file) {
        // endsWith is case-sensitive, so a name like "a.BUP" is rejected.
        return file.getName().endsWith(".bup");
    }

    final MqttDefaultFilePersistence persistence;
}
