package app.permission;

/** Floating-window check for the ROMs RomDetector.isLegacyOpsRom matches; it works as AppOpsChecker. */
public class LegacyOpsChecker extends AppOpsChecker {
}
