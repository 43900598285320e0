/*
 * Detailed prescription response: the data object combines diagnosis, audit state and template
 * fields with a list of western drugs, a list of diagnosis entries and a nested medical record.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class PrescriptionResponse extends BaseResponse {


    public BaseData data;

    /**
     * Diagnosis entries can appear twice, as secondList here and as diagnoseDetails inside
     * medicalConcentDTO, both typed as Second.
     */
    public static class BaseData {
        public String url;
        public String diagnoseId;
        public String prescriptionId;
        public String diagnoseResult;
        public String passTime;
        public String auditor;//药房审方
        public String patientCondition;
        public String remark;
        public String reject;
        public String icd;
        public String icdId;
        public String tailAppend;
        public String preAppend;
        public String mouldName;
        public String tailAppendId;
        public String preAppendId;
        public int type;
        public int status;
        public int isChildren;
        public int flag;
        public MedicalConcentDTO medicalConcentDTO;
        public List<Second> secondList;
        public List<Prescription> westernList;

        public int pFlag;//审方状态
        public String pFlagStr;
    }
    /**
     * Medical record attached to the diagnosis; it repeats diagnoseId and diagnoseResult from the
     * outer data object and links to the patient through patientId.
     */
    public static class MedicalConcentDTO {

        public String medicalId;//医疗单id
        public String jws;//既往史
        public String zs;//主诉
        public String xbs;//现病史
        public String gms;//过敏史
        public String special;//特殊情况（诊断关键词）
        public String patientId;//患者id
        public String diagnoseId;//诊断单id

//        诊断结果
        public String diagnoseResult;

//        诊断数据
        public List<Second> diagnoseDetails;
    }

    /**
     * One diagnosis line: isMain is a string rather than a boolean, and the pre and tail appends
     * each come as an id and name pair.
     */
    public static class Second implements Serializable {
        public String icdId;
        public String isMain;//是否主要诊断
        public String diagnoseName;//诊断名称

        public String preAppendId;
        public String preAppendName;
        public String tailAppendId;
        public String tailAppendName;
    }

    /**
     * Implements Serializable, so single entries can pass through Java serialization; compared
     * with Prescription2Response's drug it adds usage, position, special unit and total expense.
     */
    public static class Prescription implements Serializable {
        public String drugChannel;
        public String drugDose;
        public String drugFrequency;
        public String drugNumber;
        /*药品用法*/
        public String drugUsing;
        /*用药部位*/
        public String drugPosition;
        public String expense;
        public String name;//药品名称
        public String specialUnit;//特殊单位
        public String totalExpense;
        public String westernId;//西药id
        public String dosageUnit;

    }
}
