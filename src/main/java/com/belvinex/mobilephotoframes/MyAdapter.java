/*
 * Backs a RecyclerView with an array of drawable ids. onCreateViewHolder inflates frame_item and
 * keeps its imageView1 in a ViewHolder. onBindViewHolder, called for each position that comes into
 * view, sets the id at that position on the kept image.
 */
package com.belvinex.mobilephotoframes;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The editor's strip of frames: one thumbnail per drawable id, in the order given.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private final Integer[] mFrameIds;

    public MyAdapter(Integer[] frameIds) {
        mFrameIds = frameIds;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            image = (ImageView) itemView.findViewById(R.id.imageView1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(mFrameIds[position]);
    }

    @Override
    public int getItemCount() {
        return mFrameIds.length;
    }
}
