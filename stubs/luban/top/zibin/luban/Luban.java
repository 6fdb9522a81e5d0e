// Stand-in for Luban: compresses images with Bitmap. Each file is decoded with an inSampleSize
// that brings its longer side to at most MAX_SIDE and written as JPEG into the target directory.
// Files the filter rejects or not larger than ignoreBy KB are passed on unchanged. Work runs on
// AsyncTask.SERIAL_EXECUTOR; onStart/onSuccess/onError arrive on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths;
    private final int ignoreSizeKb;
    private final String targetDir;
    private final CompressionPredicate predicate;
    private final OnCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        this.context = builder.context;
        this.paths = new ArrayList<>(builder.paths);
        this.ignoreSizeKb = builder.ignoreSizeKb;
        this.targetDir = builder.targetDir;
        this.predicate = builder.predicate;
        this.listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        for (final String path : paths) {
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                    try {
                        final File result = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final IOException | RuntimeException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            });
        }
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        boolean wanted = predicate == null || predicate.apply(path);
        boolean bigEnough = ignoreSizeKb <= 0 || source.length() > ((long) ignoreSizeKb << 10);
        if (!wanted || !bigEnough) {
            return source;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片: " + path);
        }
        // Halves until the longer side is at most 1280: 4000x3000 gives 2000, still too long, then
        // 1000, so sampleSize 4 and a 1000x750 bitmap. Luban's own engine chooses the sample size
        // from the aspect ratio and the longer side instead, and would pick 2 for this image.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The decode ignores EXIF orientation, whereas Luban rotates JPEGs by their orientation
        // tag before writing them.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + path);
        }

        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /** Takes file paths (String) or Files. */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                paths.add(item instanceof File ? ((File) item).getAbsolutePath() : String.valueOf(item));
            }
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
