package app.permission;

/** Floating-window check for the ROMs RomDetector.isOemOpsRom matches; it works as AppOpsChecker. */
public class OemOpsChecker extends AppOpsChecker {
}
