package com.torsanor.xdt.model.nextbus;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 线路信息接口请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanGetLineInfo extends RequestBeanBase {

	public static final int RESPONSE_OK = 1; // 服务器成功返回

	// 参数
	private String cur_lat;
	/**
	 * Coordinates are kept as strings and are never parsed here.
	 */
	private String cur_lng;
	private String line_id_dir;
	private String sta_id;
	private String aspect;
	/**
	 * Only this field and sta_name have getters. The other parameters are write-only in this
	 * class.
	 */
	private String coordinates_kind;
	private String sta_name;


	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setCur_lat(String lat) {
		this.cur_lat = lat;
	}

	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setCur_lng(String lng) {
		this.cur_lng = lng;
	}

	/**
	 * @param lineIdDir
	 *            the line_id_dir to set
	 */
	public void setLine_id_dir(String lineIdDir) {
		this.line_id_dir = lineIdDir;
	}

	/**
	 * @param staId
	 *            the sta_id to set
	 */
	public void setSta_id(String staId) {
		this.sta_id = staId;
	}

	/**
	 * @param aspect
	 *            the aspect to set
	 */
	public void setAspect(String aspect) {
		this.aspect = aspect;
	}

	/**
	 * @return the sta_name
	 */
	public String getSta_name() {
		return sta_name;
	}

	/**
	 * @param sta_name
	 *            the sta_name to set
	 */
	public void setSta_name(String sta_name) {
		this.sta_name = sta_name;
	}

	public String getCoordinatesKind() {
		return coordinates_kind;
	}

	/**
	 * Named in camelCase, unlike the underscore-style setters around it.
	 */
	public void setCoordinatesKind(String coordinatesKind) {
		coordinates_kind = coordinatesKind;
	}

	/**
	 * Returns 0 because the contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
