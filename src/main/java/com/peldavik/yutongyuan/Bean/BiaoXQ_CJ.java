/*
 * Holds one record of thirty-two String fields through plain accessors that store and return
 * values unchanged. The cj_zt_ fields form three parallel groups, yp, ep and sp, each with sj, qpj
 * and sflp, followed by four cj_zt_cj_ fields. Each of the four cj_wssd_ fields has a _dz
 * companion. The class shares id, subject, coverpath, pgj, ly and ssfg with BiaoXQ_LP, whose
 * lp_zt_ groups repeat the same three-by-three layout.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the fields and
 * non-private methods. Adding or renaming any of the thirty-two fields or their accessors makes
 * previously serialized copies fail with InvalidClassException.
 */
public class BiaoXQ_CJ implements Serializable {
    private String id;
    private String subject;
    private String coverpath;
    private String pgj;
    /**
     * The yp, ep and sp groups each hold sj, qpj and sflp. Code that walks them can treat them as
     * three copies of one shape, since nothing here links the groups or checks them against each
     * other.
     */
    private String cj_zt_yp_sj;
    private String cj_zt_yp_qpj;
    private String cj_zt_yp_sflp;
    private String cj_zt_ep_sj;
    private String cj_zt_ep_qpj;
    private String cj_zt_ep_sflp;
    private String cj_zt_sp_sj;
    private String cj_zt_sp_qpj;
    private String cj_zt_sp_sflp;
    /**
     * The four cj_zt_cj_ fields are independent Strings like the rest; setting one never clears or
     * changes another.
     */
    private String cj_zt_cj_sj;
    private String cj_zt_cj_cjj;
    private String cj_zt_cj_msr;
    private String cj_zt_cj_dh;
    private String cj_fkqk;
    private String ssfg;

    /**
     * ssfg has the same name and type here as in BiaoXQ and BiaoXQ_LP, so it copies across by
     * getter and setter with no conversion.
     */
    public String getSsfg() {
        return ssfg;
    }

    public void setSsfg(String ssfg) {
        this.ssfg = ssfg;
    }

    /**
     * getLy reads ly, which is declared further down; Java resolves field names in method bodies
     * regardless of declaration order, so this compiles and works as written.
     */
    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    /**
     * Field declarations resume after the first accessors; their position has no effect on default
     * serialization, which orders fields by name.
     */
    private String cj_wssd_cjqrs;
    private String cj_wssd_cds;
    private String cj_wssd_zxtzs;
    private String cj_wssd_qt;
    private String cj_jfqk;
    private String cj_jfqk_tp;
    private String ly;
    /**
     * cj_yp_lp and cj_ep_lp are separate fields from cj_zt_yp_sflp and cj_zt_ep_sflp, and nothing
     * here keeps them in step.
     */
    private String cj_yp_lp;
    private String cj_ep_lp;
    /**
     * Each _dz field pairs by name with a cj_wssd_ field above, for example cj_wssd_cds with
     * cj_wssd_cds_dz. The pairing exists only in the names, and either may be set without the
     * other.
     */
    private String cj_wssd_cjqrs_dz;
    private String cj_wssd_cds_dz;
    private String cj_wssd_zxtzs_dz;
    private String cj_wssd_qt_dz;

    /**
     * Introspection lowercases only the first letter after get, so getCj_yp_lp maps to property
     * cj_yp_lp, matching the field. Binders that go through accessors and binders that read fields
     * therefore see the same key.
     */
    public String getCj_yp_lp() {
        return cj_yp_lp;
    }

    public void setCj_yp_lp(String cj_yp_lp) {
        this.cj_yp_lp = cj_yp_lp;
    }

    public String getCj_ep_lp() {
        return cj_ep_lp;
    }

    public void setCj_ep_lp(String cj_ep_lp) {
        this.cj_ep_lp = cj_ep_lp;
    }

    public String getCj_wssd_cjqrs_dz() {
        return cj_wssd_cjqrs_dz;
    }

    public void setCj_wssd_cjqrs_dz(String cj_wssd_cjqrs_dz) {
        this.cj_wssd_cjqrs_dz = cj_wssd_cjqrs_dz;
    }

    public String getCj_wssd_cds_dz() {
        return cj_wssd_cds_dz;
    }

    public void setCj_wssd_cds_dz(String cj_wssd_cds_dz) {
        this.cj_wssd_cds_dz = cj_wssd_cds_dz;
    }

    public String getCj_wssd_zxtzs_dz() {
        return cj_wssd_zxtzs_dz;
    }

    public void setCj_wssd_zxtzs_dz(String cj_wssd_zxtzs_dz) {
        this.cj_wssd_zxtzs_dz = cj_wssd_zxtzs_dz;
    }

    public String getCj_wssd_qt_dz() {
        return cj_wssd_qt_dz;
    }

    public void setCj_wssd_qt_dz(String cj_wssd_qt_dz) {
        this.cj_wssd_qt_dz = cj_wssd_qt_dz;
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

    public String getCj_zt_yp_sj() {
        return cj_zt_yp_sj;
    }

    public void setCj_zt_yp_sj(String cj_zt_yp_sj) {
        this.cj_zt_yp_sj = cj_zt_yp_sj;
    }

    public String getCj_zt_yp_qpj() {
        return cj_zt_yp_qpj;
    }

    public void setCj_zt_yp_qpj(String cj_zt_yp_qpj) {
        this.cj_zt_yp_qpj = cj_zt_yp_qpj;
    }

    public String getCj_zt_yp_sflp() {
        return cj_zt_yp_sflp;
    }

    public void setCj_zt_yp_sflp(String cj_zt_yp_sflp) {
        this.cj_zt_yp_sflp = cj_zt_yp_sflp;
    }

    public String getCj_zt_ep_sj() {
        return cj_zt_ep_sj;
    }

    public void setCj_zt_ep_sj(String cj_zt_ep_sj) {
        this.cj_zt_ep_sj = cj_zt_ep_sj;
    }

    public String getCj_zt_ep_qpj() {
        return cj_zt_ep_qpj;
    }

    public void setCj_zt_ep_qpj(String cj_zt_ep_qpj) {
        this.cj_zt_ep_qpj = cj_zt_ep_qpj;
    }

    public String getCj_zt_ep_sflp() {
        return cj_zt_ep_sflp;
    }

    public void setCj_zt_ep_sflp(String cj_zt_ep_sflp) {
        this.cj_zt_ep_sflp = cj_zt_ep_sflp;
    }

    public String getCj_zt_sp_sj() {
        return cj_zt_sp_sj;
    }

    public void setCj_zt_sp_sj(String cj_zt_sp_sj) {
        this.cj_zt_sp_sj = cj_zt_sp_sj;
    }

    public String getCj_zt_sp_qpj() {
        return cj_zt_sp_qpj;
    }

    public void setCj_zt_sp_qpj(String cj_zt_sp_qpj) {
        this.cj_zt_sp_qpj = cj_zt_sp_qpj;
    }

    public String getCj_zt_sp_sflp() {
        return cj_zt_sp_sflp;
    }

    public void setCj_zt_sp_sflp(String cj_zt_sp_sflp) {
        this.cj_zt_sp_sflp = cj_zt_sp_sflp;
    }

    public String getCj_zt_cj_sj() {
        return cj_zt_cj_sj;
    }

    public void setCj_zt_cj_sj(String cj_zt_cj_sj) {
        this.cj_zt_cj_sj = cj_zt_cj_sj;
    }

    public String getCj_zt_cj_cjj() {
        return cj_zt_cj_cjj;
    }

    public void setCj_zt_cj_cjj(String cj_zt_cj_cjj) {
        this.cj_zt_cj_cjj = cj_zt_cj_cjj;
    }

    public String getCj_zt_cj_msr() {
        return cj_zt_cj_msr;
    }

    public void setCj_zt_cj_msr(String cj_zt_cj_msr) {
        this.cj_zt_cj_msr = cj_zt_cj_msr;
    }

    public String getCj_zt_cj_dh() {
        return cj_zt_cj_dh;
    }

    public void setCj_zt_cj_dh(String cj_zt_cj_dh) {
        this.cj_zt_cj_dh = cj_zt_cj_dh;
    }

    public String getCj_fkqk() {
        return cj_fkqk;
    }

    public void setCj_fkqk(String cj_fkqk) {
        this.cj_fkqk = cj_fkqk;
    }

    public String getCj_wssd_cjqrs() {
        return cj_wssd_cjqrs;
    }

    public void setCj_wssd_cjqrs(String cj_wssd_cjqrs) {
        this.cj_wssd_cjqrs = cj_wssd_cjqrs;
    }

    public String getCj_wssd_cds() {
        return cj_wssd_cds;
    }

    public void setCj_wssd_cds(String cj_wssd_cds) {
        this.cj_wssd_cds = cj_wssd_cds;
    }

    public String getCj_wssd_zxtzs() {
        return cj_wssd_zxtzs;
    }

    public void setCj_wssd_zxtzs(String cj_wssd_zxtzs) {
        this.cj_wssd_zxtzs = cj_wssd_zxtzs;
    }

    public String getCj_wssd_qt() {
        return cj_wssd_qt;
    }

    public void setCj_wssd_qt(String cj_wssd_qt) {
        this.cj_wssd_qt = cj_wssd_qt;
    }

    /**
     * cj_jfqk and cj_jfqk_tp are two plain Strings with no link between them beyond the shared
     * prefix.
     */
    public String getCj_jfqk() {
        return cj_jfqk;
    }

    public void setCj_jfqk(String cj_jfqk) {
        this.cj_jfqk = cj_jfqk;
    }

    public String getCj_jfqk_tp() {
        return cj_jfqk_tp;
    }

    public void setCj_jfqk_tp(String cj_jfqk_tp) {
        this.cj_jfqk_tp = cj_jfqk_tp;
    }
}
