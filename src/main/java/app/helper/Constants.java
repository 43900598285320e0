/*
 * Holds one app-wide constant, the FileProvider authority string.
 */
package app.helper;

public class Constants {

    /**
     * FileProvider的authority，与AndroidManifest中声明的一致
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.ysg.doc.provider";
}
