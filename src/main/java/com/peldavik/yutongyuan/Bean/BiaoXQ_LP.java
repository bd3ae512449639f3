/*
 * Holds a nineteen-field record of Strings behind accessors that store and return each value
 * unchanged. Its lp_zt_ fields repeat one shape three times, as yp, ep and sp, each with sj, qpj
 * and sflp, mirroring the cj_zt_ groups of BiaoXQ_CJ. It also shares id, subject, coverpath, pgj,
 * ly and ssfg with that class.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * Serializable with the serialVersionUID left to the runtime, so changing its fields or
 * non-private methods alters the ID and breaks reading of earlier serialized instances.
 */
public class BiaoXQ_LP implements Serializable {
    private String id;
    private String subject;
    private String coverpath;
    private String pgj;
    private String lp_zt_yp_sj;
    private String lp_zt_yp_qpj;
    private String lp_zt_yp_sflp;
    private String lp_zt_ep_sj;
    private String lp_zt_ep_qpj;
    private String lp_zt_ep_sflp;
    private String lp_zt_sp_sj;
    private String lp_zt_sp_qpj;
    private String lp_zt_sp_sflp;
    /**
     * lp_sj stands apart from the three per-group sj fields; setting it leaves lp_zt_yp_sj,
     * lp_zt_ep_sj and lp_zt_sp_sj untouched.
     */
    private String lp_sj;
    /**
     * lp_sm1 to lp_sm3 are three independent slots. Nothing enforces filling them in order, so any
     * of them may be null while a later one is set.
     */
    private String lp_sm1;
    private String lp_sm2;
    private String lp_sm3;
    private String ly;
    private String ssfg;


    /**
     * ssfg matches the field of the same name in BiaoXQ and BiaoXQ_CJ, so one getter and setter
     * call moves it between them.
     */
    public String getSsfg() {
        return ssfg;
    }

    public void setSsfg(String ssfg) {
        this.ssfg = ssfg;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPgj() {
        return pgj;
    }

    public void setPgj(String pgj) {
        this.pgj = pgj;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    /**
     * Property names come from the accessor names with the first letter after get lowercased, so
     * getLp_sj maps to lp_sj, the same as the field, and renaming an accessor renames the property
     * reflection-based binders see.
     */
    public String getLp_sj() {
        return lp_sj;
    }

    public void setLp_sj(String lp_sj) {
        this.lp_sj = lp_sj;
    }

    public String getLp_zt_yp_sj() {
        return lp_zt_yp_sj;
    }

    public void setLp_zt_yp_sj(String lp_zt_yp_sj) {
        this.lp_zt_yp_sj = lp_zt_yp_sj;
    }

    public String getLp_zt_yp_qpj() {
        return lp_zt_yp_qpj;
    }

    public void setLp_zt_yp_qpj(String lp_zt_yp_qpj) {
        this.lp_zt_yp_qpj = lp_zt_yp_qpj;
    }

    public String getLp_zt_yp_sflp() {
        return lp_zt_yp_sflp;
    }

    public void setLp_zt_yp_sflp(String lp_zt_yp_sflp) {
        this.lp_zt_yp_sflp = lp_zt_yp_sflp;
    }

    public String getLp_zt_ep_sj() {
        return lp_zt_ep_sj;
    }

    public void setLp_zt_ep_sj(String lp_zt_ep_sj) {
        this.lp_zt_ep_sj = lp_zt_ep_sj;
    }

    public String getLp_zt_ep_qpj() {
        return lp_zt_ep_qpj;
    }

    public void setLp_zt_ep_qpj(String lp_zt_ep_qpj) {
        this.lp_zt_ep_qpj = lp_zt_ep_qpj;
    }

    public String getLp_zt_ep_sflp() {
        return lp_zt_ep_sflp;
    }

    public void setLp_zt_ep_sflp(String lp_zt_ep_sflp) {
        this.lp_zt_ep_sflp = lp_zt_ep_sflp;
    }

    public String getLp_zt_sp_sj() {
        return lp_zt_sp_sj;
    }

    public void setLp_zt_sp_sj(String lp_zt_sp_sj) {
        this.lp_zt_sp_sj = lp_zt_sp_sj;
    }

    public String getLp_zt_sp_qpj() {
        return lp_zt_sp_qpj;
    }

    public void setLp_zt_sp_qpj(String lp_zt_sp_qpj) {
        this.lp_zt_sp_qpj = lp_zt_sp_qpj;
    }

    public String getLp_zt_sp_sflp() {
        return lp_zt_sp_sflp;
    }

    public void setLp_zt_sp_sflp(String lp_zt_sp_sflp) {
        this.lp_zt_sp_sflp = lp_zt_sp_sflp;
    }

    public String getLp_sm1() {
        return lp_sm1;
    }

    public void setLp_sm1(String lp_sm1) {
        this.lp_sm1 = lp_sm1;
    }

    public String getLp_sm2() {
        return lp_sm2;
    }

    public void setLp_sm2(String lp_sm2) {
        this.lp_sm2 = lp_sm2;
    }

    public String getLp_sm3() {
        return lp_sm3;
    }

    public void setLp_sm3(String lp_sm3) {
        this.lp_sm3 = lp_sm3;
    }
}
