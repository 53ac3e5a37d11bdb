/*
 * Backs a grid with one ImageView per drawable id in the given array. A view the grid hands back
 * for reuse is reused when it offers one.
 */
package app.thumbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The frame grid: an image per icon id. */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] iconIds;

    public ImageGridAdapter(Context context, int[] iconIds) {
        this.context = context;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable id itself, boxed as an Integer.
        return iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast without a check, so only views this adapter made may come back here.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(iconIds[position]);
        return imageView;
    }
}
