/*
 * An ImageView subclass with only the context-and-attributes constructor, the one layout inflation
 * calls. It adds no behaviour.
 */
package com.talrerix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that list rows inflate for product images and site logos.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
