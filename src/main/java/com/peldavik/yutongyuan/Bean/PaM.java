/*
 * Holds six String properties, each reachable only through its getter and setter, with no other
 * logic; unset properties read back as null.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

public class PaM implements Serializable {
    private String P_name;
    private String P_pay;
    private String P_city;
    private String Img_url;
    private String P_time;
    private String P_style;

    public String getP_style() {
        return P_style;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare assignment writes the
     * field; renaming the parameter to match would make it assign to itself.
     */
    public void setP_style(String p_style) {
        P_style = p_style;
    }

    public String getP_time() {
        return P_time;
    }

    public void setP_time(String p_time) {
        P_time = p_time;
    }

    public String getImg_url() {
        return Img_url;
    }

    public void setImg_url(String img_url) {
        Img_url = img_url;
    }

    public String getP_name() {
        return P_name;
    }

    public void setP_name(String p_name) {
        P_name = p_name;
    }

    public String getP_pay() {
        return P_pay;
    }

    public void setP_pay(String p_pay) {
        P_pay = p_pay;
    }

    public String getP_city() {
        return P_city;
    }

    public void setP_city(String p_city) {
        P_city = p_city;
    }
}
