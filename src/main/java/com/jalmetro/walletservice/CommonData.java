/*
 * Parcelable holder for string identifiers, sent through a Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel all handle cin, iin and seid in that same order. The order must
 * stay matched on the writing and reading sides.
 */
package com.jalmetro.walletservice;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonData implements Parcelable {
	public static final Creator<CommonData> CREATOR = new Creator<CommonData>() {

		@Override
		public CommonData createFromParcel(Parcel source) {
			return new CommonData(source);
		}

		@Override
		public CommonData[] newArray(int size) {
			return new CommonData[size];
		}
	};

	private String cin;
	private String iin;
	private String seid;
	private String cplc;
	public String getCin() {
		return cin;
	}
	public void setCin(String cin) {
		this.cin = cin;
	}
	
	public String getIin() {
		return iin;
	}
	public void setIin(String iin) {
		this.iin = iin;
	}
	public String getSeid() {
		return seid;
	}
	public void setSeid(String seid) {
		this.seid = seid;
	}
	
	public String getCplc() {
		return cplc;
	}
	public void setCplc(String cplc) {
		this.cplc = cplc;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A new field must be written here and read at the same position in both the Parcel
	 * constructor and readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cin);
		dest.writeString(iin);
		dest.writeString(seid);
	}

	public CommonData() {
		super();
	}

	protected CommonData(Parcel in) {
		this.cin = in.readString();
		this.iin = in.readString();
		this.seid = in.readString();
	}
	
	/**
	 * Refills an existing object from a parcel, in the same order that writeToParcel used.
	 */
	void readFromParcel(Parcel source) {
		cin = source.readString();
		iin = source.readString();
		seid = source.readString();
	}

	
}
