/*
 * Response whose data is one int value paired with a name.
 */
package com.rest.response;

public class MineResponse extends BaseResponse {

    public Mine data;

    public class Mine{

        public int value;

        public String name;

    }
}
