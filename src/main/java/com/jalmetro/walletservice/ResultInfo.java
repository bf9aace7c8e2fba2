/*
 * Parcelable pair of an int result code and a text description; CREATOR rebuilds it from a Parcel.
 * The int is written before the string, and readFromParcel reads them in that order, so both sides
 * must change together.
 */
package com.jalmetro.walletservice;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultInfo implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is not used. The layout is resultCode as an int, then resultDesp as a string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(resultCode);
		dest.writeString(resultDesp);
	}

	public ResultInfo(int resultCode, String resultDesp) {
		super();
		this.resultCode = resultCode;
		this.resultDesp = resultDesp;
	}

	private int resultCode;
	private String resultDesp;


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesp() {
		return resultDesp;
	}

	public void setResultDesp(String resultDesp) {
		this.resultDesp = resultDesp;
	}

	@Override
	public String toString() {
		return "ResultInfo [resultCode=" + resultCode + ", resultDesp="
				+ resultDesp + "]";
	}

	/**
	 * This no-argument form leaves the code at 0 and the description null.
	 */
	public ResultInfo() {
	}

	public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>() {

		@Override
		public ResultInfo createFromParcel(Parcel source) {
			return new ResultInfo(source);
		}

		@Override
		public ResultInfo[] newArray(int size) {
			return new ResultInfo[size];
		}
	};
	/**
	 * Delegates to readFromParcel, so the reading order is defined in one place.
	 */
	public ResultInfo(Parcel source) {
		readFromParcel(source);
	}
	
	void readFromParcel(Parcel source) {
		this.resultCode = source.readInt();
		this.resultDesp = source.readString();
	}

}
