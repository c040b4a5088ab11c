/*
 * Feeds a list of bitmaps to a list or grid view, one image cell per bitmap, reusing recycled
 * cells and only swapping the bitmap each one shows.
 */
package com.obtemex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtemex.R;

import java.util.List;

/**
 * 拍照的图片列表，最后一项为添加图片的按钮
 */
public class CameraAdapter extends BaseAdapter {
	private final Context mcontext;
	/**
	 * The adapter keeps the caller's list by reference rather than a copy, so later changes to
	 * that list show once the adapter is told the data changed.
	 */
	private final List<Bitmap> mList;

	public CameraAdapter(Context context, List<Bitmap> data) {
		mcontext = context;
		mList = data;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mcontext).inflate(R.layout.item_mymap_camera, parent, false);
		}
		((ImageView) view.findViewById(R.id.im_pic)).setImageBitmap(mList.get(position));
		return view;
	}
}
