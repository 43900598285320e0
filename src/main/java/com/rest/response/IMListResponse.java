/*
 * Holds the conversation list: data wraps records, a list of Serializable IMItem rows that each
 * combine doctor and patient identity, the latest message preview, an unread count and a pin flag.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class IMListResponse extends BaseResponse {

    public Wrapper data;

    public static class Wrapper {
        /**
         * Has no initial value, unlike the lists in several other responses, so it is null until
         * assigned.
         */
        public List<IMItem> records;
    }

    /**
     * Code fields are typed unevenly: flag, sex, oneselfState and fromType are Strings compared as
     * text such as "1", while messageType and patientIsTop are ints.
     */
    public static class IMItem implements Serializable{
        public int businessType;
        //领取状态 2拒绝 1 领取 0未领取
        public String flag;
        public String id;
        //医生id
        public String doctorId;
        public int diagType;
        //患者id
        public String patientId;
        //医生名称
        public String doctorName;
        //患者名称
        public String patientName;
        //患者年龄
        public String age;
        //患者性别 0未知 1男 2女
        public String sex;
        //未读消息数
        public int unreadCount;
        public String deptName;
        public String jobTitle;
        public String yibao;
        //诊断id
        public String diagnoseId;
        //1 已接诊,2 待审核 3 支持微信 0 不支持微信
        public String oneselfState;
        public String patientAvatar;
        //消息类型 1 文本 2 图片
        public int messageType;
        public String content;
        //消息id
        public String pictureId;
        public String picture;
        public String sendTime;
        //1 医生 2 患者
        public String fromType;
        //患者置顶 1 置顶 2 不置顶
        public int patientIsTop;
        /**
         * createTime, sendTime and passTime are all kept as text.
         */
        public String createTime;
        //预留
        public String auditor;
        public String passTime;
    }
}
