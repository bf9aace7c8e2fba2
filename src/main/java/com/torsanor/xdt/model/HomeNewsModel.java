/*
 * Holds one news article for a home list: its id, title, image URL, publish time as text, source,
 * type code and two article URLs. It also carries the page number and last-page flag that came
 * with it. There are only getters and setters, and nothing is parsed or validated.
 */
package com.torsanor.xdt.model;

public class HomeNewsModel {
	private String articleId;
	/**
	 * Several fields start with a capital letter, so their setters assign without "this". The
	 * parameter names differ in case and do not shadow the fields.
	 */
	private String Title;// 标题
	private String imgurl;// 图片地址
	private String Publishedtime;// 发布时间
	private String source;
	private int Type;
	private String ArticleDetailUrl;
	private String ArticleUrl;
	private int currentPage;
	/**
	 * The accessors for this flag are isLast and setLast.
	 */
	private boolean isLast;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public String getArticleDetailUrl() {
		return ArticleDetailUrl;
	}

	public void setArticleDetailUrl(String articleDetailUrl) {
		ArticleDetailUrl = articleDetailUrl;
	}

	public String getArticleUrl() {
		return ArticleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		ArticleUrl = articleUrl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getPublishedtime() {
		return Publishedtime;
	}

	public void setPublishedtime(String publishedtime) {
		Publishedtime = publishedtime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
