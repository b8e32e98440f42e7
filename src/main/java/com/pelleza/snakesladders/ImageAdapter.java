/*
 * Supplies one picture per position to a Gallery. Each view is a new ImageView that is fitted
 * centred into a box sized from the display metrics.
 */
package com.pelleza.snakesladders;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter that shows one picture per item. Each item is the screen's width divided by
 * widthDivisor wide and the screen's height divided by heightDivisor high.
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private int[] imageIds;
	private int widthDivisor;
	private int heightDivisor;

	public ImageAdapter(Context context, int[] imageIds, int widthDivisor, int heightDivisor) {
		this.context = context;
		this.imageIds = imageIds;
		this.widthDivisor = widthDivisor;
		this.heightDivisor = heightDivisor;
	}

	public int getCount() {
		return imageIds.length;
	}

	public Object getItem(int position) {
		// The item is the drawable's resource id, boxed as an Integer.
		return imageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(imageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Integer division: on a 1280-pixel-wide screen with widthDivisor 4, each item is 320
		// pixels wide; a divisor of 0 throws ArithmeticException.
		imageView.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels/widthDivisor, metrics.heightPixels/heightDivisor));
		return imageView;
	}
}
