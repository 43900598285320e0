package app.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName GeneralApi
 * @Description 服务器端通用接口
 **/
public class GeneralApi {
    /**
     * Plain http on port 8089; the 203.0.113. address matches HttpClientManager.isCodeHost, so
     * ysg.server reroutes requests to it as well.
     */
    public static final String serverBaseUrl = "http://203.0.113.20:8089/";
    public static final String appPathPrefix = "appTest/in/";

    /**设置报警器开关和报警器等级*/
    public static final String setAlarmAction = "general!setalarm";
    /**开关勿扰模式*/
    public static final String guardingModeAction = "general!guardingMode";
    /**获取图片列表*/
    public static final String imgListAction = "img!list";
    /**删除图片*/
    public static final String deleteImgsAction = "general!deleteimgs";
    /**绑定个推ID*/
    public static final String bindGetuiUserAction = "general!bindingGetuiUser";
    /**获取个推用户时间*/
    public static final String getuiUserTimeAction = "general!getuiUserTime";
    /**上传用户信息*/
    public static final String uploadInfoAction = "general!uploadInfo";
    /**获取app版本信息*/
    public static final String versionAction = "general!version";
    /**根据手机号查询*/
    public static final String getByPhoneAction = "general!getByPhone";
    /**添加或修改好友*/
    public static final String saveOrUpdateFriendsAction = "general!savaOrUpdatafriends";
    /**获取报警状态*/
    public static final String getAlarmStateAction = "general!getAlarmState";
    /**推送*/
    public static final String pushAction = "general!push";
    /**查询全部*/
    public static final String findAllAction = "general!findAll";

    public @interface CodeFlag {
        int CODE_1000 = 1000;
        int CODE_2000 = 2000;
        int CODE_3000 = 3000;
    }

    /**报警器开关*/
    public @interface SwitchFlag {
        /**第一状态*/
        int FIRST_SWITCH = 0;
        /**第二状态*/
        int SECOND_SWITCH = 1;
    }

    /**报警器等级*/
    public @interface LevelFlag {
        /**一级报警器*/
        int FIRST_LEVEL = 1;
        /**三级报警器*/
        int THIRD_LEVEL = 3;
    }

    /**
     * SOURCE retention drops the annotation at compile time, while its constants are still inlined
     * wherever they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionFlag {
        /**第一状态*/
        int FIRST_OPTION = 0;
        /**第二状态*/
        int SECOND_OPTION = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StateFlag {
        /**第一状态*/
        int FIRST_STATE = 0;
        /**第二状态*/
        int SECOND_STATE = 1;
    }

    public @interface TypeFlag {
        /**第一类型*/
        int FIRST_TYPE = 1;
        /**第二类型*/
        int SECOND_TYPE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusFlag {
        /**第一状态*/
        int FIRST_STATUS = 1;
        /**第二状态*/
        int SECOND_STATUS = 2;
    }
}
