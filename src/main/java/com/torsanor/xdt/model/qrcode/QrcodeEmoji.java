/*
 * Holds an int emoji code together with a string image address, with plain getters and setters
 * only.
 */
package com.torsanor.xdt.model.qrcode;

public class QrcodeEmoji {

	private int emojiCode;
	private String emojiImgUrl;
	public int getEmojiCode() {
		return emojiCode;
	}
	public void setEmojiCode(int emojiCode) {
		this.emojiCode = emojiCode;
	}
	public String getEmojiImgUrl() {
		return emojiImgUrl;
	}
	public void setEmojiImgUrl(String emojiImgUrl) {
		this.emojiImgUrl = emojiImgUrl;
	}

	
}
