/*
 * Response whose data holds a single orderId string.
 */
package com.rest.response;

import java.io.Serializable;

public class ConsumablesAddDto extends BaseResponse {


    public BaseData data;

    public static class BaseData implements Serializable {

        public String orderId;

    }
}
