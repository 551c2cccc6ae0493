package com.selrevan.selrevan.utils;

/**
 * Item click listener of a list. PictorialAdapter only declares a field of this type.
 */
public interface OnRecyclerItemClickListener {
}
