/*
 * Wraps Glide 3 request building for common display cases: plain loads, fixed placeholders and
 * error images, a size override, fit-center scaling, loading into a view's background, and rounded
 * corners. Each method starts a request tied to the given context and returns at once; Glide
 * delivers the image later. Rounded-corner loads share one private helper, which adds the
 * placeholder, the error image and RoundCornerTransformation to either a URL or a file request.
 */
package com.torsanor.xdt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * 网络图片加载（Glide）
 */
public class ImageLoadingUtils {

    /** 加载中显示的浅灰底色 */
    private static final int HOLDER_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);

    public static void loadImage(Context context, String url, ImageView imageView) {
        // A new ColorDrawable is made for each call, so requests do not share one drawable
        // instance.
        Glide.with(context).load(url).placeholder(new ColorDrawable(HOLDER_COLOR)).into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).placeholder(new ColorDrawable(HOLDER_COLOR)).into(imageView);
    }

    /**
     * placeholderId 加载中的图，errorId 加载失败的图，为0时不显示
     */
    public static void loadImage(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /** 没有占位图，直接显示 */
    public static void loadImageNoHolder(Context context, String url, ImageView imageView) {
        // dontAnimate skips Glide's default cross-fade, so the image appears at once.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 按给定的宽高加载 */
    public static void loadImageSimple(Context context, String url, int width, int height, ImageView imageView) {
        // Decodes at width x height pixels instead of the view's measured size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    /** 整图按控件宽度缩放显示 */
    public static void loadImageForScreen(Context context, String url, ImageView imageView) {
        // fitCenter keeps the aspect ratio and scales the whole image to fit inside the view's
        // bounds.
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /**
     * 图片作为控件的背景
     */
    public static void loadImageSetBackground(final Context context, String url, int placeholderId, int errorId, final View view) {
        // SimpleTarget is not attached to the view, so the placeholder is set here directly and
        // stays until the load ends.
        view.setBackgroundResource(placeholderId);
        Glide.with(context).load(url).asBitmap().error(errorId).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap is wrapped in a BitmapDrawable built with the context's resources, so
                // the drawable uses their screen density.
                view.setBackground(new BitmapDrawable(context.getResources(), resource));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Glide passes in the drawable from error(errorId) here.
                view.setBackground(errorDrawable);
            }
        });
    }

    public static void loadRoundCornerImage(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        roundCorner(context, Glide.with(context).load(url), placeholderId, errorId).into(imageView);
    }

    public static void loadRoundCornerImage(Context context, File file, int placeholderId, int errorId, ImageView imageView) {
        roundCorner(context, Glide.with(context).load(file), placeholderId, errorId).into(imageView);
    }

    private static <T> DrawableRequestBuilder<T> roundCorner(Context context, DrawableRequestBuilder<T> request,
                                                             int placeholderId, int errorId) {
        // The transformation runs on the decoded image, so the placeholder and error images are
        // shown without rounded corners.
        return request.placeholder(placeholderId).error(errorId).transform(new RoundCornerTransformation(context));
    }

    /**
     * 圆角：半径为短边的十分之一
     */
    private static class RoundCornerTransformation extends BitmapTransformation {

        RoundCornerTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the source size; outWidth and outHeight are not used.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Reuses a pooled bitmap of the same size when one is available.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP would stretch edge pixels if the shape were larger than the source; here the
            // rectangle matches the source exactly.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // For example, 300x200 gives a radius of 20.
            float radius = Math.min(width, height) / 10f;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key. A constant works because the radius depends
            // only on the image size.
            return "RoundCornerTransformation";
        }
    }
}
