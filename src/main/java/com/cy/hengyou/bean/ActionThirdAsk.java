/*
 * Serializable holder of an ad request's way, type, code bit and position, the requested and
 * returned counts, and an error code and message, each with a same-named getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ActionThirdAsk implements Serializable {
    public int advert_way;
    public int advert_type;
    public String type;
    public String code_bit;
    public int request_num;
    public int return_num;
    public String error_code;
    public String error_msg;
    public String advert_position;
    public int getAdvert_way() { return advert_way; }
    public int getAdvert_type() { return advert_type; }
    public String getType() { return type; }
    public String getCode_bit() { return code_bit; }
    public int getRequest_num() { return request_num; }
    public int getReturn_num() { return return_num; }
    public String getError_code() { return error_code; }
    public String getError_msg() { return error_msg; }
    public String getAdvert_position() { return advert_position; }
}
