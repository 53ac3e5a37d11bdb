/*
 * ImageView whose measured height is replaced by its measured width, so it always lays out square.
 */
package com.ixdator.pipcamphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class vibhavapps_SquareImageView extends ImageView {
    public vibhavapps_SquareImageView(Context context) {
        super(context);
    }

    public vibhavapps_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public vibhavapps_SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows the measured width to keep the view square
        int width = getMeasuredWidth();
        // A cell measured 320 px wide becomes 320 by 320, whatever height the parent offered.
        setMeasuredDimension(width,width);
    }
}
