/*
 * Holds one reply as a text and an optional URL; MainActivity.addList treats a null text as no
 * reply and prefers the URL when set.
 */
package com.lanvilio.liao.entity;

public class Content{
	private String textData; 
	private String UrlData;
	
	public Content(String textData, String urlData) {
		super();
		this.textData = textData;
		UrlData = urlData;
	}

	public String getTextData() {
		return textData;
	}

	public void setTextData(String textData) {
		this.textData = textData;
	}

	public String getUrlData() {
		return UrlData;
	}

	public void setUrlData(String urlData) {
		UrlData = urlData;
	}

	public Content() {

	}
	
	

}
