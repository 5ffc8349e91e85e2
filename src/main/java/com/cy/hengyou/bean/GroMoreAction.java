/*
 * Serializable record of one ad action: uuid and unit id, advert type, type and position, the code
 * bit, pre_ecpm and bidding type, the ad network name and id, and an error code and message. Every
 * field except advert_type is a String, so numeric-looking values such as pre_ecpm arrive as text.
 * Each field has a same-named getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class GroMoreAction implements Serializable {
    public String uuid;
    public String unitid;
    public int advert_type;
    public String type;
    public String advert_position;
    public String code_bit;
    public String pre_ecpm;
    public String bidding_type;
    public String adn_name;
    public String adn_id;
    public String error_code;
    public String error_msg;
    public String getUuid() { return uuid; }
    public String getUnitid() { return unitid; }
    public int getAdvert_type() { return advert_type; }
    public String getType() { return type; }
    public String getAdvert_position() { return advert_position; }
    public String getCode_bit() { return code_bit; }
    public String getPre_ecpm() { return pre_ecpm; }
    public String getBidding_type() { return bidding_type; }
    public String getAdn_name() { return adn_name; }
    public String getAdn_id() { return adn_id; }
    public String getError_code() { return error_code; }
    public String getError_msg() { return error_msg; }
}
