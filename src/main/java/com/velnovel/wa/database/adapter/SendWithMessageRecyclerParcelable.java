/*
 * Immutable message-template row holding an id, a title and a message. It is built from explicit
 * values, from a DB_SendWithMessage cursor, or from a Parcel. writeToParcel and the Parcel
 * constructor share one field order: id, title, message.
 */
package com.velnovel.wa.database.adapter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.velnovel.wa.database.DB_SendWithMessage;

public class SendWithMessageRecyclerParcelable implements Parcelable {
	public final int idn;
	public final String title;
	public final String message;

	public static final String KEY_sendWithMessage_PARCELABLE = "sendWithMessageParcelable";

	public SendWithMessageRecyclerParcelable(int idn, String title, String phone, String phone2, String message) {
		this.idn = idn;
		this.title = title;
		this.message = message;
	}
	/**
	 * The cursor must sit on a row, and its projection must contain the id, title and message
	 * columns, since each one is found by name.
	 */
	public SendWithMessageRecyclerParcelable(Cursor c) {
		this.idn = c.getInt(c.getColumnIndex(DB_SendWithMessage.FIELD_id));
		this.title = c.getString(c.getColumnIndex(DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_TITLE));
		this.message = c.getString(c.getColumnIndex(DB_SendWithMessage.FIELD_SEND_WITH_MESSAGE_MESSAGE));
	}
	protected SendWithMessageRecyclerParcelable(Parcel in) {
		idn = in.readInt();
		title = in.readString();
		message = in.readString();
	}


	public static final Creator<SendWithMessageRecyclerParcelable> CREATOR = new Creator<SendWithMessageRecyclerParcelable>() {
		@Override
		public SendWithMessageRecyclerParcelable createFromParcel(Parcel in) {
			return new SendWithMessageRecyclerParcelable(in);
		}

		@Override
		public SendWithMessageRecyclerParcelable[] newArray(int size) {
			return new SendWithMessageRecyclerParcelable[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The Parcel constructor reads the fields back in this exact order, so keep the two in
		// step.
		out.writeInt(idn);
		out.writeString(title);
		out.writeString(message);
	}
}
