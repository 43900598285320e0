/*
 * Response holding nursing charge items under data.chargeItems, which starts as an empty list.
 * Each item keeps name, type, code, unit, number, price and extra info as strings.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NurseItemsVo extends BaseResponse {

    public BaseData data;

    public static class BaseData implements Serializable {

        public List<NurseMaterialDto> chargeItems = new ArrayList<>();


    }





    public static class NurseMaterialDto implements Serializable{

        public String chargeItemName;

        public String chargeItemType;

        public String number;

        public String chargeItemCode;

        public String unit;

        public String price;

        public String additionalInfo;
    }


    /**
     * A separate flat item with consumable name, code, number and price; BaseData does not refer
     * to it.
     */
    public static class ConsumablesItemVO implements Serializable {

        public String consumables;

        public String consumablesCode;

        public String number;

        public String price;
    }

}
