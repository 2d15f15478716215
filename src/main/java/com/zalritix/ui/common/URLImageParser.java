/*
 * Html.ImageGetter tied to one TextView: getDrawable returns an empty placeholder at once and asks
 * the shared ImageLoader for the image. When loading succeeds, the bitmap is put inside the
 * placeholder, which is sized to it, and the TextView's text is set again so its layout makes room
 * for the picture.
 */
package com.zalritix.ui.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Html 图片解析：先返回一个空白占位图，图片由 Universal Image Loader 加载完成后填入占位图，
 * 再重新设置 TextView 的文字让它按图片大小重新排版。
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView textView;

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder starts with no image and empty bounds, so it takes no room in the text
        // until the load completes.
        final URLDrawable urlDrawable = new URLDrawable();
        // Only success is handled; when loading fails the placeholder stays empty.
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                urlDrawable.drawable = new BitmapDrawable(textView.getResources(), loadedImage);
                urlDrawable.drawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                // Both drawables get the bitmap's pixel size, e.g. 300 × 200; the placeholder's
                // bounds are what the text layout reserves.
                urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                // Setting the same text again makes the TextView rebuild its layout, which reads
                // the placeholder's new bounds.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Draws the loaded bitmap through it and nothing before then.
     */
    private static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
