/*
 * Holds the server base URL, a path prefix and endpoint path strings as constants, with nested
 * annotation types that group related int codes as their members. It has no state and no methods,
 * and nothing here joins the path pieces or checks a code, so it only supplies fixed values to
 * other code.
 */
package app.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GeneralApiConfig {

    /**
     * Ends in a slash, and APP_PATH_PREFIX does too, so BASE_URL + APP_PATH_PREFIX + VERSION_PATH
     * gives the base followed by appTest/in/general!version with single slashes.
     */
    public static final String BASE_URL = "http://203.0.113.20:8089/";

    public static final String APP_PATH_PREFIX = "appTest/in/";

    public static final String BINDING_GETUI_USER_PATH = "general!bindingGetuiUser";

    public static final String VERSION_PATH = "general!version";

    public static final String IMG_LIST_PATH = "img!list";

    public static final String DELETE_IMGS_PATH = "general!deleteimgs";

    public static final String GETUI_USER_TIME_PATH = "general!getuiUserTime";

    public static final String UPLOAD_INFO_PATH = "general!uploadInfo";

    public static final String GET_BY_PHONE_PATH = "general!getByPhone";

    public static final String SAVE_OR_UPDATE_FRIENDS_PATH = "general!savaOrUpdatafriends";

    public static final String FIND_ALL_PATH = "general!findAll";

    public static final String SET_ALARM_PATH = "general!setalarm";

    public static final String GET_ALARM_STATE_PATH = "general!getAlarmState";

    public static final String GUARDING_MODE_PATH = "general!guardingMode";

    public static final String PUSH_PATH = "general!push";

    /**
     * SOURCE retention drops these annotations after compilation, but their int members stay
     * usable as constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCodes {

        int VALUE_0 = 0;

        int VALUE_1 = 1;
    }

    public @interface ModeCodes {

        int VALUE_1 = 1;

        int VALUE_2 = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultCodes {

        int VALUE_1 = 1;

        int VALUE_2 = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LevelCodes {

        int VALUE_0 = 0;

        int VALUE_1 = 1;
    }

    public @interface TypeCodes {

        int VALUE_0 = 0;

        int VALUE_1 = 1;
    }

    public @interface PushCodes {

        int VALUE_1 = 1;

        int VALUE_3 = 3;
    }

    public @interface ErrorCodes {

        int VALUE_1000 = 1000;

        int VALUE_2000 = 2000;

        int VALUE_3000 = 3000;
    }
}
