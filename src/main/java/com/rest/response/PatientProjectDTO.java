/*
 * Holds a patient project order: data is a Serializable BaseData with patient and appointment
 * details, procedure checklist answers kept as String codes, photos, a review and score, plus two
 * lists of added consumables and waste-disposal records.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientProjectDTO extends BaseResponse {
    /**
     * The qualified name PatientProjectDTO.BaseData points to the same nested class as plain
     * BaseData.
     */
    public PatientProjectDTO.BaseData data;

    public static class BaseData implements Serializable {
        public String age;
        public String appointmentTime;
        public String conclusion;
        public String orderId;
        public String orderAmount;
        public String patientId;
        public String patientName;
        public String patientPhone;
        public String projectTitle;
        public String sex;
        /**
         * pages and orderAmount are text, so parse them before numeric use.
         */
        public String pages;
        public String adress;
        //        jd手术2 有创换药3 无创换药4 取拆缝线5
        public String isSetOut;
        //        取拆缝线 cclitil是否可视：1.其中某部分不可视2.完全可视  上睑缝线数
        public String isTrichiasis;
        //        是否睑板腺分泌物
        public String isSecretion;
        //        是否眼结膜红肿
        public String isEyeRed;
        //        是否角结膜点状病变
        public String isUnobstructed;
        //        是否拔出眼睑缝线
        public String isRemove;
        //        是否见结膜缝线
        public String isSuture;
        //        缝线在眼睑的位置  1：上睑2：下睑3：上睑+下睑
        public String suturePosition;
        //        图片
        public List<String> pics = new ArrayList<>();
        //        评论内容
        public String commentContent;
        //        评分
        public String commentScore;
        //订单是否评价:0否 1是
        public String isEvaApplyForm;
        /**
         * Starts as an empty list rather than null; its entries are NaAdditionalConsumablesDTO
         * objects.
         */
        public List<NaAdditionalConsumablesDTO> consumeMaterials = new ArrayList<>();
        /**
         * Reuses WasteListResponse.WasteInfo, a non-static inner class, so each element built in
         * code needs an enclosing WasteListResponse.
         */
        public List<WasteListResponse.WasteInfo> wasteDisposals = new ArrayList<>();
    }


    /**
     * The fields are public and also wrapped by getters and setters, so both paths read and write
     * the same storage; orderNumber has no accessor pair.
     */
    public static class NaAdditionalConsumablesDTO implements Serializable {

        public String consumables;
        public String number;
        public String orderId;
        public String orderStatus;
        public String price;
        public String orderNumber;

        /**
         * The accessors do no conversion: number and price stay text, so a total must parse them
         * first.
         */
        public String getConsumables() {
            return consumables;
        }

        public void setConsumables(String consumables) {
            this.consumables = consumables;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
