/*
 * Immutable record of one saved link: an id, a title, a phone, a message and two link strings. It
 * can be built from explicit values, from a cursor keyed by the DB_MyLink column names, or from a
 * Parcel. writeToParcel and the Parcel constructor must handle the six fields in the same order:
 * the int id first, then the five strings.
 */
package com.velnovel.wa.database.adapter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.velnovel.wa.database.DB_MyLink;

public class MyLinkRecyclerParcelable implements Parcelable {
	public final int idn;
	public final String title;
	public final String phone;
	public final String message;

	public final String link;
	public final String link_whatsapp;

	public static final String KEY_myLink_PARCELABLE = "myLinkParcelable";

	public MyLinkRecyclerParcelable(int idn, String title, String phone, String message, String link, String link_whatsapp) {
		this.idn = idn;
		this.title = title;
		this.phone = phone;
		this.message = message;
		this.link = link;
		this.link_whatsapp = link_whatsapp;
	}
	/**
	 * The query's projection must include these columns; the cursor must sit on a valid row.
	 */
	public MyLinkRecyclerParcelable(Cursor c) {
		// Every column is looked up by name, so the order of columns in the projection does not
		// matter.
		this.idn = c.getInt(c.getColumnIndex(DB_MyLink.FIELD_id));
		this.title = c.getString(c.getColumnIndex(DB_MyLink.FIELD_MY_LINK_TITLE));
		this.phone = c.getString(c.getColumnIndex(DB_MyLink.FIELD_MY_LINK_PHONE));
		this.message = c.getString(c.getColumnIndex(DB_MyLink.FIELD_MY_LINK_MESSAGE));
		this.link = c.getString(c.getColumnIndex(DB_MyLink.FIELD_MY_LINK_LINK));
		this.link_whatsapp = c.getString(c.getColumnIndex(DB_MyLink.FIELD_MY_LINK_LINK_WHATSAPP));
	}
	protected MyLinkRecyclerParcelable(Parcel in) {
		idn = in.readInt();
		title = in.readString();
		phone = in.readString();
		message = in.readString();
		link = in.readString();
		link_whatsapp = in.readString();
	}


	public static final Creator<MyLinkRecyclerParcelable> CREATOR = new Creator<MyLinkRecyclerParcelable>() {
		@Override
		public MyLinkRecyclerParcelable createFromParcel(Parcel in) {
			return new MyLinkRecyclerParcelable(in);
		}

		@Override
		public MyLinkRecyclerParcelable[] newArray(int size) {
			return new MyLinkRecyclerParcelable[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The id is written first as an int; any change to this order needs the same change in the
		// Parcel constructor.
		out.writeInt(idn);
		out.writeString(title);
		out.writeString(phone);
		out.writeString(message);
		out.writeString(link);
		out.writeString(link_whatsapp);
	}
}
