/*
 * Stores and reads single int, long, float, String and Boolean values in one private
 * SharedPreferences file named "save", opened anew on each call. Each save writes synchronously
 * with commit and ignores the result. Each load returns a fixed fallback when the key is absent or
 * the read throws.
 */
package com.velnovel.wa.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Obj_Save {
	Context context;

	public Obj_Save(Context context) {
		this.context = context;
	}

	public void saveInt(String name, int key) {
		SharedPreferences.Editor prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE).edit();
		prefs.putInt(name, key);
		prefs.commit();
	}
	public int loadInt(String name) {
		int tmp = 0;
		try {
			SharedPreferences data = context.getSharedPreferences("save", Context.MODE_PRIVATE);
			// getInt throws ClassCastException when the key holds another type. For example, after
			// saveString("k", "5"), loadInt("k") returns 0 through the catch.
			tmp = data.getInt(name, 0);
		} catch (Exception e) {
			tmp = 0;
		}
		return tmp;
	}
	public void saveLong(String name, long key) {
		SharedPreferences.Editor prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE).edit();
		prefs.putLong(name, key);
		prefs.commit();
	}
	public long loadLong(String name) {
		long tmp = 0;
		try {
			SharedPreferences data = context.getSharedPreferences("save", Context.MODE_PRIVATE);
			tmp = data.getLong(name, 0);
		} catch (Exception e) {
			tmp = 0;
		}
		return tmp;
	}
	public void saveFloat(String name, float key) {
		SharedPreferences.Editor prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE).edit();
		prefs.putFloat(name, key);
		prefs.commit();
	}
	public float loadFloat(String name) {
		float tmp = 0;
		try {
			SharedPreferences data = context.getSharedPreferences("save", Context.MODE_PRIVATE);
			tmp = data.getFloat(name, 0);
		} catch (Exception e) {
			tmp = 0;
		}
		return tmp;
	}
	public void saveString(String name, String key) {
		SharedPreferences.Editor prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE).edit();
		prefs.putString(name, key);
		prefs.commit();
	}
	public String loadString(String name) {
		String tmp="";
		try {
		SharedPreferences data = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		tmp = data.getString(name, "");
		} catch (Exception e) {
			// A failed read yields the text "Loading Fail", which differs from the "" returned for
			// a missing key.
			tmp="Loading Fail";
		}
		return tmp;
	}
	public void saveBoolean(String name, Boolean key) {
		SharedPreferences.Editor prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE).edit();
		prefs.putBoolean(name, key);
		prefs.commit();
	}
	public Boolean loadBoolean(String name) {
		// The return type is a boxed Boolean, but both paths assign a primitive value, so the
		// result is never null.
		Boolean tmp = false;
		try {
		    SharedPreferences data = context.getSharedPreferences("save", Context.MODE_PRIVATE);
			tmp = data.getBoolean(name, false);
		} catch (Exception e) {
		    tmp=false;
		}
		return tmp;
	}
}
