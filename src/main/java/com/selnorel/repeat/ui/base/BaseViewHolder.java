/*
 * Base RecyclerView holder that requires a non-null item view and has subclasses fill their views
 * for an adapter position.
 */
package com.selnorel.repeat.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public abstract void bind(int position);

    public BaseViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
