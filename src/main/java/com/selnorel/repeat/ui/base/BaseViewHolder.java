package com.selnorel.repeat.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import c.d.b.d;

public abstract class BaseViewHolder extends RecyclerView.x {

    /**
     * Subclasses fill their views for the given position.
     */
    public abstract void bind(int position);

    public BaseViewHolder(View itemView) {
        super(itemView);
        d.b(itemView, "itemView");
    }
}
