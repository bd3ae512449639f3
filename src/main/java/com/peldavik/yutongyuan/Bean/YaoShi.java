/*
 * A serializable record of four strings with plain accessors. Nothing here links the fields or
 * checks them.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * One use of the key: when, by whom, what for and whether it came back.
 */
public class YaoShi implements Serializable {
    private String time;
    private String pname;
    private String yongtu;
    /**
     * guihuan is stored as text rather than a boolean, so whatever string is given is kept as it
     * is.
     */
    private String guihuan;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }

    public String getGuihuan() {
        return guihuan;
    }

    public void setGuihuan(String guihuan) {
        this.guihuan = guihuan;
    }
}
