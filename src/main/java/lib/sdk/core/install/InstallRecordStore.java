/*
 * Keeps one process-wide list of downloaded task apps whose install is still awaited, looked up by
 * package name. Every method is synchronized on the single instance, so add's find, remove and
 * append run as one step.
 */
package lib.sdk.core.install;

import java.util.ArrayList;
import java.util.List;

/** The task apps downloaded and not yet installed or removed. */
public class InstallRecordStore {
    private static final InstallRecordStore INSTANCE = new InstallRecordStore();
    private final List<InstallRecord> records = new ArrayList<>();

    public static InstallRecordStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(InstallRecord record) {
        // An earlier record for the same package is dropped first, so the list holds at most one
        // record per package name. When none exists, find returns null and remove(null) drops
        // nothing, because add never stores a null.
        remove(find(record.packageName));
        records.add(record);
    }

    public synchronized InstallRecord find(String packageName) {
        for (InstallRecord r : records) {
            if (r.packageName != null && r.packageName.equals(packageName)) return r;
        }
        return null;
    }

    public synchronized void remove(InstallRecord record) {
        records.remove(record);
    }
}
