/*
 * Base for saved-link list adapters; subclasses supply the row object at a position.
 */
package com.velnovel.wa.database.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class MyLinkRecyclerAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	public abstract MyLinkRecyclerParcelable getItem(int position);
}
