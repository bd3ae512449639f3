/*
 * Carries a twenty-six-field record, all Strings, through paired getters and setters that neither
 * validate nor convert anything. Twenty-five of its fields also appear in BiaoXQ with the same
 * names, and only kfdh is its own. The two classes share no supertype, so moving data between them
 * means calling each getter and setter by hand.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the fields and
 * non-private methods. Changing any of them changes the ID and stops older serialized instances
 * from loading.
 */
public class BiaoUser implements Serializable {
	private String id;
	private String yyzt;
	private String style;
	private String paceindex;
	private String area;
	private String coverpath;
	private String subject;
	private String province;
	private String city;
	private String message;
	private String mark;
	private String qpj;
	private String pgj;
	private String pmsj;
	private String src;
	private String showggxz;
	/**
	 * Price is kept as text and nothing here parses it, so any arithmetic or comparison must
	 * convert it first and handle null or non-numeric values.
	 */
	private String price;
	/**
	 * Despite its name this is a single String, not a collection, and callers get back exactly the
	 * text that was set.
	 */
	private String list;
	private String ly;
	private String kysj;
	private String pq_kyry;
	private String pq_lxfs;
	private String pq_kysj;
	private String pq_wtsj;
	private String bdwbgbhtml;
	private String kfdh;

	/**
	 * kfdh exists only in this class among BiaoNews, BiaoUser, BiaoXQ, BiaoXQ_CJ and BiaoXQ_LP, so
	 * filling a BiaoUser from any of those leaves it null unless it is set separately.
	 */
	public String getKfdh() {
		return kfdh;
	}
	public void setKfdh(String kfdh) {
		this.kfdh = kfdh;
	}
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
	public String getShowggxz() {
		return showggxz;
	}
	public void setShowggxz(String showggxz) {
		this.showggxz = showggxz;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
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
	
	/**
	 * JavaBeans introspection lowercases only the first letter after get, so getPq_kyry exposes a
	 * property named pq_kyry, the same as the field. The other pq_ accessors behave the same way,
	 * and renaming any accessor renames the property that reflection-based binders see.
	 */
	public String getPq_kyry() {
		return pq_kyry;
	}
	public void setPq_kyry(String pq_kyry) {
		this.pq_kyry = pq_kyry;
	}
	public String getPq_lxfs() {
		return pq_lxfs;
	}
	public void setPq_lxfs(String pq_lxfs) {
		this.pq_lxfs = pq_lxfs;
	}
	public String getPq_kysj() {
		return pq_kysj;
	}
	public void setPq_kysj(String pq_kysj) {
		this.pq_kysj = pq_kysj;
	}
	public String getPq_wtsj() {
		return pq_wtsj;
	}
	public void setPq_wtsj(String pq_wtsj) {
		this.pq_wtsj = pq_wtsj;
	}
	public String getBdwbgbhtml() {
		return bdwbgbhtml;
	}
	public void setBdwbgbhtml(String bdwbgbhtml) {
		this.bdwbgbhtml = bdwbgbhtml;
	}
}
