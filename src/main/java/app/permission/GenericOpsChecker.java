package app.permission;

/** Floating-window check for the ROMs RomDetector.isGenericOpsRom matches; it works as AppOpsChecker. */
public class GenericOpsChecker extends AppOpsChecker {
}
