/*
 * A plain holder of seven strings that their setters fill. Every field except fgzt also has a
 * getter. Because it implements Serializable, a whole instance can be stored with
 * Method.saveObject.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * A back-office item as listed under one auction state; zt is the state it was listed under.
 */
public class PaiMBiao implements Serializable {
    /**
     * Every field stays null until its setter is called. Nothing is checked or converted here, so
     * numbers and dates stay as text.
     */
    private String id;
    private String coverpath;
    private String subject;
    private String fgzt;
    private String pq_kysj;
    private String pz_fgzt;
    private String zt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setFgzt(String fgzt) {
        this.fgzt = fgzt;
    }

    public String getPq_kysj() {
        return pq_kysj;
    }

    public void setPq_kysj(String pq_kysj) {
        this.pq_kysj = pq_kysj;
    }

    public String getPz_fgzt() {
        return pz_fgzt;
    }

    public void setPz_fgzt(String pz_fgzt) {
        this.pz_fgzt = pz_fgzt;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
