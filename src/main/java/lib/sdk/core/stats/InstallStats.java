package lib.sdk.core.stats;

/** 1 once a task app other than the host has been installed (kept in the preference "installedNumber"). */
public class InstallStats {
    public static int installedNumber;
}
