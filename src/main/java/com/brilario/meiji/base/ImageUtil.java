/*
 * Wraps Glide loading into an ImageView in five overloads, and writes a Bitmap to a file with the
 * outcome reported through an RxJava 1 Observer. The URL overloads all cache both source and
 * transformed images on disk, while the resource-id one keeps Glide's default caching. saveBitmap
 * runs synchronously on the caller's thread, so a large image blocks that thread until it is
 * written.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observer;

/**
 * 图片加载（Glide）与保存
 */
public class ImageUtil {

    public static void loadImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int placeholder, String url) {
        Glide.with(context).load(url).placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int error) {
        Glide.with(context).load(url).error(error).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int placeholder, String url, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 保存图片到 path，结果通过 observer 返回
     *
     * @param quality 压缩质量 0-100
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality, Observer<String> observer) {
        // Each normal return ends in either onError alone or onNext followed by onCompleted. A
        // null or recycled bitmap fails before any file is touched.
        if (bitmap == null || bitmap.isRecycled()) {
            observer.onError(new IllegalArgumentException("图片不存在"));
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // A missing parent directory is created. A path with no parent skips this check and is
        // opened relative to the process's working directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            observer.onError(new IOException("无法创建目录：" + parent.getAbsolutePath()));
            return;
        }
        // PNG is chosen only for a path ending in .png in any letter case, e.g. shot.PNG. Every
        // other name, including .webp, gets JPEG, and PNG output ignores quality.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // try-with-resources closes the stream on every path, including the early return after a
        // failed compress.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                observer.onError(new IOException("图片保存失败"));
                return;
            }
            out.flush();
        } catch (IOException e) {
            observer.onError(e);
            return;
        }
        observer.onNext("图片已保存至" + file.getAbsolutePath());
        observer.onCompleted();
    }
}
