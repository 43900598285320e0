/*
 * Holds the prescriptions for one diagnosis: data holds a diagInfo with the ICD choice, header and
 * footer text, the result, a template name and secondList options, plus pInfo, a list of
 * prescriptions that each carry a type code and, for type 2, westernList drug lines.
 */
package com.rest.response;

import java.util.List;

public class PrescriptionListResponse extends BaseResponse {
    public PrescriptionWrapper data;

    /**
     * Every nested class here is a non-static inner class, so each instance is bound to an
     * enclosing PrescriptionListResponse.
     */
    public class PrescriptionWrapper {
        public diagInfo diagInfo;
        /**
         * The pInfo list has no initial value and stays null until the payload fills it.
         */
        public List<pInfo> pInfo;
    }

    public class diagInfo {
        public String icd;
        //        首部内容主键
        public String preAppendId;
        //        首部内容
        public String preAppend;
        //        诊断结果
        public String diagnoseResult;
        //        icd主键
        public String icdId;
        //        尾部内容主键
        public String tailAppendId;
        //        尾部内容
        public String tailAppend;
        //        二级并发症下拉集合
        public List<Second> secondList;
        //模版名称
        public String mouldName;

    }

    public class pInfo {
        //处方id
        public String prescriptionId;
        //处方类型（中草药0中成药1西药2中药饮片3）
        public int type;
        //处方儿童用药标识（是1）
        public int isChildren;
        //西药成员（type是2时有）
        public List<Prescription> westernList;
        //诊断id
        public String diagnoseId;
        //      备注
        public String remark;
        // 是否取消1取消，0未取消
        public int flag;
    }

    /**
     * Differs from PrescriptionDetailResponse.Prescription: this one adds specialUnit,
     * drugPosition and limitType and has no instructionUrl.
     */
    public class Prescription {
        public String drugNumber; //总量
        public String drugFrequency;
        public String expense;
        public String name;
        ////天
        public String dosageUnit;
        public String drugUsing;
        public String drugDose; // 单次剂量
        public String drugChannel;
        // 单位uu
        public String specialUnit;
        public String drugPosition;
        public String westernId;
        public String totalExpense;
        // 限制用药标识:0 非限制用药 1 限制用药 默认0
        public int limitType;
    }

    /**
     * Repeats the six id and text fields of diagInfo's ICD, header and footer, one set for each
     * entry of secondList.
     */
    public class Second {
        //        二级并发症名称id
        public String icdId;
        //        二级并发症名称
        public String icd;
        //        首部内容主键
        public String preAppendId;
        //        首部内容
        public String preAppend;
        //        尾部内容主键
        public String tailAppendId;
        //        尾部内容
        public String tailAppend;
    }


}
