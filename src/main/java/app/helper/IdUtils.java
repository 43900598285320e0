/*
 * Generates random UUID strings for use as message identifiers.
 */
package app.helper;

import java.util.UUID;

public class IdUtils {

    /**
     * 生成消息的唯一id
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
