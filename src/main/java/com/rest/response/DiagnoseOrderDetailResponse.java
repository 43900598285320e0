/*
 * Holds the detail of one diagnosis order as flat public fields: identifiers, department and
 * hospital, doctor and patient text, diagnosis and proposals, completion time and score, plus two
 * int switches for chatting and prescribing.
 */
package com.rest.response;

public class DiagnoseOrderDetailResponse extends BaseResponse {
    /**
     * Null until the payload supplies it; DiagnoseOrderDetail is a non-static inner class, so each
     * instance belongs to an enclosing response.
     */
    public DiagnoseOrderDetail data;

    public class DiagnoseOrderDetail {
        //诊断单号
        public String diagnoseId;
        //会诊订单id
        public String orderId;
        //科室
        public String deptName;
        //交易状态
        public int businessType;
        //患者主诉
        public String descriptionInfo;
        //患者基本信息
        public String patientInfo;
        //头像
        public String avatar;
        //主诊断
        public String mainDiagnosis;
        //会诊意见（逗号分隔）
        public String docProposal;
        //医院名称
        public String hosName;
        //医生id
        public String docId;
        //医生名称
        public String docName;
        //医生职称
        public String docJobTitle;
        //诊断完成时间
        public String endTime;
        //评分
        public String score;
        //能否聊天
        public int canChat;
        // 是否允许填写处方 1是 0 否
        public int isPrescription;
    }
}
