/*
 * The adapter holds no data: it shows BOARD_COUNT identical rows, each with the same board image,
 * and sets no click handling.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrevan.selrevan.R;

/**
 * Board (版式) choices of the photo book preview. Like the preview's pages, the boards are fixed
 * placeholders: no board list is loaded.
 */
public class BookBoardAdapter extends RecyclerView.Adapter<BookBoardAdapter.ViewHolder> {
    /**
     * The only source of the row count; changing it changes how many board images appear.
     */
    private static final int BOARD_COUNT = 3;
    private Context context;

    public BookBoardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BookBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the item root's own layout size, so the layout manager's defaults
        // apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_board, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is not used, so every row shows the same drawable.
        holder.image.setImageResource(R.mipmap.board_);
    }

    @Override
    public int getItemCount() {
        return BOARD_COUNT;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.book_board_img);
        }
    }
}
