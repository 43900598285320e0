/*
 * Holds an order list: data is a Serializable BaseData that carries summary fields for one apply
 * order, an order-level list of fee lines, and records, a page of AcceptOrderList entries that
 * each keep their own CheckItemFeeDTOList fee lines.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocOrderListVO extends BaseResponse {
    public BaseData data;

    public static class BaseData implements Serializable{

        /**
         * Both lists in BaseData start as empty lists rather than null.
         */
        public List<CheckItemFeeDTOList> checkItemFeeDTOList=new ArrayList<>();
        public List<AcceptOrderList> records = new ArrayList<>();
        public String age;
        public String applyFormFlag;
        public String applyOrderNum;
        /**
         * pages is a String here, unlike the int page counts in other responses, so parse it
         * before numeric use.
         */
        public String pages;
        public String canCancel;
        public String checkScheduleTime;
        public String isEvaApplyForm;
        public String name;
        public String checkHosAddr;
        public String checkHosName;
        public String score;
        public String serviceName;
        public String sexName;
        /**
         * totalFee and the per-item checkFee values are text, so parse them before any arithmetic.
         */
        public String totalFee;
    }

    public static class CheckItemFeeDTOList implements Serializable {
        public String canCancelDetail;
        public String checkFee;
        public String checkItemCode;
        public String checkItemValue;
        public String formDetailId;
    }

    public static class AcceptOrderList implements Serializable {
        public String adress;
        public String appointmentTime;
        public String cancelReason;
        public String docAppointmentId;
        public String id;
        /**
         * isSetOut and startFlag are int codes, while status and statusName are String fields.
         */
        public int isSetOut;
        public String name;
        public String patientAge;
        public String sex;
        public int startFlag;
        public String status;
        public String statusName;
        public String title;
        /**
         * Each accepted order keeps its own fee lines, apart from the order-level list in
         * BaseData.
         */
        public List<CheckItemFeeDTOList> checkItemFeeDTOList = new ArrayList<>();
    }
}
