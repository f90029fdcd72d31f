/*
 * Immutable call-log row that can be built from explicit values, from a call-log cursor, or from a
 * Parcel, so it can be passed in an Intent or Bundle. The cursor constructor reads the current row
 * by column name. writeToParcel writes the five fields, and the Parcel constructor reads them back
 * in the same order.
 */
package com.velnovel.wa.database.adapter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CallHistoryRecyclerParcelable implements Parcelable {
	public final String country;
	public final String num;
	public final String name;
	public final String date;
	public final int type;

	public static final String KEY_callHistory_PARCELABLE = "callHistoryParcelable";

	public CallHistoryRecyclerParcelable(String country, String num, String name, String date, int type) {
		this.country = country;
		this.num = num;
		this.name = name;
		this.date = date;
		this.type = type;
	}
	public CallHistoryRecyclerParcelable(Cursor c) {
		this.country = c.getString(c.getColumnIndex(android.provider.CallLog.Calls.GEOCODED_LOCATION));
		this.num = c.getString(c.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
		this.name = c.getString(c.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
		// DATE is read as text, so date holds the call time in milliseconds since the epoch as a
		// decimal string.
		this.date = c.getString(c.getColumnIndex(android.provider.CallLog.Calls.DATE));
		this.type = c.getInt(c.getColumnIndex(android.provider.CallLog.Calls.TYPE));
	}
	protected CallHistoryRecyclerParcelable(Parcel in) {
		country = in.readString();
		num = in.readString();
		name = in.readString();
		date = in.readString();
		type = in.readInt();
	}


	public static final Creator<CallHistoryRecyclerParcelable> CREATOR = new Creator<CallHistoryRecyclerParcelable>() {
		@Override
		public CallHistoryRecyclerParcelable createFromParcel(Parcel in) {
			return new CallHistoryRecyclerParcelable(in);
		}

		@Override
		public CallHistoryRecyclerParcelable[] newArray(int size) {
			return new CallHistoryRecyclerParcelable[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(country);
		out.writeString(num);
		out.writeString(name);
		out.writeString(date);
		out.writeInt(type);
	}
}
