/*
 * Backs a grid with one image view per saved picture path. getView creates or reuses the view, and
 * the image loader passed in fills it from the file at that path.
 */
package com.ixdator.pipcamphotoeditor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The My Work grid: a square thumbnail per saved picture, loaded by the image loader. */
public class ThumbnailAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> imagePaths;
    private final ImageLoader imageLoader;

    /**
     * The caller's list is kept as is, so the caller must notify the grid after changing it.
     */
    public ThumbnailAdapter(Activity activity, ArrayList<String> imagePaths, ImageLoader imageLoader) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the path string.
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vibhavapps_SquareImageView imageView = convertView == null
                ? new vibhavapps_SquareImageView(activity) : (vibhavapps_SquareImageView) convertView;
        imageLoader.displayImage("file://" + imagePaths.get(position), imageView);
        return imageView;
    }
}
