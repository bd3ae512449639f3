/*
 * Holds one record as a set of String properties, each with a plain getter and setter and no
 * validation, conversion or defaults, so an unset property reads back as null. Implementing
 * Serializable lets whole instances go through Java object serialization, such as a Serializable
 * extra in an Android Bundle or Intent. The class has no behavior of its own: whatever fills it
 * decides what each string contains, and every reader gets back exactly what was stored.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class's fields and methods, so
 * adding, removing or renaming any property makes data serialized by an earlier build fail to read
 * back with InvalidClassException.
 */
public class Biaozhong implements Serializable {

    private String pz_yssyqk_yt;
    /**
     * getSsfg and setSsfg come before the ssfg field they use; Java resolves field names inside
     * methods regardless of declaration position, so moving them changes nothing.
     */
    public String getSsfg() {
        return ssfg;
    }

    public void setSsfg(String ssfg) {
        this.ssfg = ssfg;
    }

    private String ssfg;
    private String pz_dhzxly_dh;
    private String pz_yssyqk_lyr;
    private String area;
    private String city;

    private String coverpath;
    private String id;
    private String yyzt;
    private String kysj;
    /**
     * list is a single String like every other field, not a collection; this class neither splits
     * nor joins it.
     */
    private String list;
    private String ly;
    private String mark;

    private String message;
    private String paceindex;
    private String pgj;
    private String pmsj;
    /**
     * price is kept as text like the other fields, so callers that compare or add values must
     * parse it themselves and handle null or non-numeric strings.
     */
    private String price;
    private String province;
    private String pz_bzj;
    private String src;
    private String style;
    private String subject;

    /**
     * The pz_dhzxly_ fields are set and read only through their own accessors; none is derived
     * from or kept in step with another.
     */
    private String pz_dhzxly_lydz;
    private String pz_dhzxly_sfz;
    private String pz_dhzxly_sj;
    private String pz_dhzxly_xm;
    private String pz_kyap;
    private String pz_kysj;
    private String pz_yssyqk;
    private String pz_yssyqk_kysj;
    private String pmzt;
    private String qpj;
    private String pz_yssyqk_sfgh;
    private String pz_yykyxq;

    /**
     * Getters return the stored reference directly; because String is immutable, handing it out
     * cannot let a caller change this object's state.
     */
    public String getList() {
        return list;
    }

    /**
     * Setters accept any value, including null or an empty string, and overwrite the previous one
     * without checks.
     */
    public void setList(String list) {
        this.list = list;
    }
    /**
     * id is only stored, and the class overrides neither equals nor hashCode, so two instances
     * with the same id are still distinct keys in a HashSet or HashMap.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYyzt() {
        return yyzt;
    }

    public void setYyzt(String yyzt) {
        this.yyzt = yyzt;
    }


    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPaceindex() {
        return paceindex;
    }

    public void setPaceindex(String paceindex) {
        this.paceindex = paceindex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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


    public String getProvince() {
        return province;
    }
    public void setProvince(String province) {
        this.province = province;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getQpj() {
        return qpj;
    }

    public void setQpj(String qpj) {
        this.qpj = qpj;
    }

    public String getPgj() {
        return pgj;
    }

    public void setPgj(String pgj) {
        this.pgj = pgj;
    }

    public String getPmsj() {
        return pmsj;
    }

    public void setPmsj(String pmsj) {
        this.pmsj = pmsj;
    }


    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getKysj() {
        return kysj;
    }

    public void setKysj(String kysj) {
        this.kysj = kysj;
    }

    public String getPz_bzj() {
        return pz_bzj;
    }

    public void setPz_bzj(String pz_bzj) {
        this.pz_bzj = pz_bzj;
    }

    public String getPz_yssyqk() {
        return pz_yssyqk;
    }

    public void setPz_yssyqk(String pz_yssyqk) {
        this.pz_yssyqk = pz_yssyqk;
    }

    public String getPz_yssyqk_kysj() {
        return pz_yssyqk_kysj;
    }

    public void setPz_yssyqk_kysj(String pz_yssyqk_kysj) {
        this.pz_yssyqk_kysj = pz_yssyqk_kysj;
    }
    public String getPz_yssyqk_lyr() {
        return pz_yssyqk_lyr;
    }

    public void setPz_yssyqk_lyr(String pz_yssyqk_lyr) {
        this.pz_yssyqk_lyr = pz_yssyqk_lyr;
    }

    public String getPz_yssyqk_yt() {
        return pz_yssyqk_yt;
    }

    public void setPz_yssyqk_yt(String pz_yssyqk_yt) {
        this.pz_yssyqk_yt = pz_yssyqk_yt;
    }

    public String getPz_yssyqk_sfgh() {
        return pz_yssyqk_sfgh;
    }

    public void setPz_yssyqk_sfgh(String pz_yssyqk_sfgh) {
        this.pz_yssyqk_sfgh = pz_yssyqk_sfgh;
    }

    public String getPz_kysj() {
        return pz_kysj;
    }

    public void setPz_kysj(String pz_kysj) {
        this.pz_kysj = pz_kysj;
    }

    public String getPz_kyap() {
        return pz_kyap;
    }

    public void setPz_kyap(String pz_kyap) {
        this.pz_kyap = pz_kyap;
    }
    public String getPz_dhzxly_sj() {
        return pz_dhzxly_sj;
    }

    public void setPz_dhzxly_sj(String pz_dhzxly_sj) {
        this.pz_dhzxly_sj = pz_dhzxly_sj;
    }
    public String getPz_dhzxly_xm() {
        return pz_dhzxly_xm;
    }

    public void setPz_dhzxly_xm(String pz_dhzxly_xm) {
        this.pz_dhzxly_xm = pz_dhzxly_xm;
    }
    public String getPz_dhzxly_sfz() {
        return pz_dhzxly_sfz;
    }

    public void setPz_dhzxly_sfz(String pz_dhzxly_sfz) {
        this.pz_dhzxly_sfz = pz_dhzxly_sfz;
    }
    public String getPz_dhzxly_dh() {
        return pz_dhzxly_dh;
    }

    public void setPz_dhzxly_dh(String pz_dhzxly_dh) {
        this.pz_dhzxly_dh = pz_dhzxly_dh;
    }

    public String getPz_dhzxly_lydz() {
        return pz_dhzxly_lydz;
    }

    public void setPz_dhzxly_lydz(String pz_dhzxly_lydz) {
        this.pz_dhzxly_lydz = pz_dhzxly_lydz;
    }

    public String getPmzt() {
        return pmzt;
    }

    public void setPmzt(String pmzt) {
        this.pmzt = pmzt;
    }

    public String getPz_yykyxq() {
        return pz_yykyxq;
    }

    public void setPz_yykyxq(String pz_yykyxq) {
        this.pz_yykyxq = pz_yykyxq;
    }
}
