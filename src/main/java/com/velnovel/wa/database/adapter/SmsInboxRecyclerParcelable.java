/*
 * Immutable SMS row made of address, person, date, body and type. It is built from explicit
 * values, from a cursor over the Telephony SMS columns, or from a Parcel. The Parcel constructor
 * reads the four strings and then the int, in the same order writeToParcel writes them.
 */
package com.velnovel.wa.database.adapter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Telephony;

public class SmsInboxRecyclerParcelable implements Parcelable {
	public final String num;
	public final String name;
	public final String date;
	public final String body;
	public final int type;

	public static final String KEY_callHistory_PARCELABLE = "callHistoryParcelable";

	public SmsInboxRecyclerParcelable(String num, String name, String date, String body, int type) {
		this.num = num;
		this.name = name;
		this.date = date;
		this.body = body;
		this.type = type;
	}


	public SmsInboxRecyclerParcelable(Cursor c) {
		this.num = c.getString(c.getColumnIndex(Telephony.TextBasedSmsColumns.ADDRESS));
		this.name = c.getString(c.getColumnIndex(Telephony.TextBasedSmsColumns.PERSON));
		// DATE is kept as the provider's milliseconds-since-epoch value, read as a decimal string.
		this.date = c.getString(c.getColumnIndex(Telephony.TextBasedSmsColumns.DATE));
		this.body = c.getString(c.getColumnIndex(Telephony.TextBasedSmsColumns.BODY));
		this.type = c.getInt(c.getColumnIndex(Telephony.TextBasedSmsColumns.TYPE));
	}
	protected SmsInboxRecyclerParcelable(Parcel in) {
		num = in.readString();
		name = in.readString();
		date = in.readString();
		body = in.readString();
		type = in.readInt();
	}


	public static final Creator<SmsInboxRecyclerParcelable> CREATOR = new Creator<SmsInboxRecyclerParcelable>() {
		@Override
		public SmsInboxRecyclerParcelable createFromParcel(Parcel in) {
			return new SmsInboxRecyclerParcelable(in);
		}

		@Override
		public SmsInboxRecyclerParcelable[] newArray(int size) {
			return new SmsInboxRecyclerParcelable[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must mirror the Parcel constructor, with four strings followed by the int
		// type.
		out.writeString(num);
		out.writeString(name);
		out.writeString(date);
		out.writeString(body);
		out.writeInt(type);
	}
}
