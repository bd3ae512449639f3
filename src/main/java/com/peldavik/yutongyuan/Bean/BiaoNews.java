/*
 * Holds eleven String fields behind plain getters and setters, with no logic beyond storing and
 * returning each value. Every field is null until its setter runs, and setters store whatever they
 * get, empty or null included.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the runtime derives one from the class
 * shape, and adding, removing or renaming a field makes earlier serialized copies fail with
 * InvalidClassException.
 */
public class BiaoNews implements Serializable {
    private String id;
	private String yyzt;
	private String style;
	private String paceindex;
	private String coverpath;
	private String subject;
	private String message;
	/**
	 * fgzt and pmzt occur only in this class among BiaoNews, BiaoUser, BiaoXQ, BiaoXQ_CJ and
	 * BiaoXQ_LP, while its other nine fields also appear in BiaoUser and BiaoXQ under the same
	 * names and types.
	 */
	private String fgzt;
	private String pmzt;
	private String pmsj;
	private String kysj;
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getFgzt() {
		return fgzt;
	}
	public void setFgzt(String fgzt) {
		this.fgzt = fgzt;
	}
	public String getPmzt() {
		return pmzt;
	}
	public void setPmzt(String pmzt) {
		this.pmzt = pmzt;
	}
	public String getPmsj() {
		return pmsj;
	}
	public void setPmsj(String pmsj) {
		this.pmsj = pmsj;
	}
	public String getKysj() {
		return kysj;
	}
	public void setKysj(String kysj) {
		this.kysj = kysj;
	}
}
