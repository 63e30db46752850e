/*
 * Backs a GridView with an array of drawable ids. getView inflates frame_item only when the grid
 * offers no recycled view, then sets the id at that position as the image. getItem returns the id
 * itself and getItemId the position.
 */
package com.belvinex.mobilephotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The home screen's grid of frames: one thumbnail per drawable id, the item being the id.
 */
public class Adapter_grid extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Integer[] mFrameIds;

    public Adapter_grid(Context context, Integer[] frameIds) {
        mInflater = LayoutInflater.from(context);
        mFrameIds = frameIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is and only its image is replaced. The cast below needs
        // frame_item's root to be an ImageView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frame_item, parent, false);
        }
        ((ImageView) convertView).setImageResource(mFrameIds[position]);
        return convertView;
    }

    @Override
    public int getCount() {
        return mFrameIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mFrameIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
