/*
 * Saves bitmaps into fixed folders under external storage and clears the share folders before each
 * share. It notifies the media scanner for each saved file. It also turns a file into a
 * media-store content Uri for other apps. Every save method is a thin wrapper that chooses a
 * folder and calls saveBitmap, which decides the image format from the file name.
 */
package com.syveren.tframework.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享和保存图片用到的文件夹与方法。图片都存在外部存储的应用文件夹下。
 */
public class ShareToolUtil {

    /**
     * Computed once when the class loads; every folder path below ends with "/", so file names can
     * be appended.
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xz/TFramework/";

    /** 头像拍照或裁剪后图片的保存文件夹 */
    public static final String UploadPicPath = ROOT_PATH + "upload/";
    /** 专场单个商品九图、图片查看器保存的图片 */
    public static final String saveIndexPicPath = ROOT_PATH + "save/";
    /** 专场全部商品九图 */
    public static final String saveNinePicPath = ROOT_PATH + "ninepic/";
    /** 分享前保存的图片（每次分享前清空） */
    public static final String sharePicPath = ROOT_PATH + "share/";
    /** 分享到朋友圈前保存的图片（每次分享前清空） */
    public static final String shareWechatCirclePicPath = ROOT_PATH + "sharecircle/";

    /**
     * 清空上次分享留下的图片
     */
    public static void deleExistFile() {
        // Both share folders are emptied, so pictures from an earlier share are not sent again.
        deleteFiles(new File(sharePicPath));
        deleteFiles(new File(shareWechatCirclePicPath));
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder does not exist yet, such as before the first
        // share.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only files are deleted; subfolders and their contents stay.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 图片查看器中保存图片
     */
    public static File savePicture(Context context, Bitmap bitmap, String fileName) {
        // Viewer saves and single-item nine-picture saves share one folder, so equal names
        // overwrite each other.
        return saveBitmap(context, bitmap, saveIndexPicPath, fileName);
    }

    public static File saveSharePic(Context context, Bitmap bitmap, String name) {
        return saveBitmap(context, bitmap, sharePicPath, name);
    }

    public static File saveWechatCircleMultiPhoto(Context context, Bitmap bitmap, String name) {
        return saveBitmap(context, bitmap, shareWechatCirclePicPath, name);
    }

    public static File saveTopicAllItemNinePic(Context context, Bitmap bitmap, String name) {
        return saveBitmap(context, bitmap, saveNinePicPath, name);
    }

    public static File saveTopicSingleItemNinePic(Context context, Bitmap bitmap, String name) {
        return saveBitmap(context, bitmap, saveIndexPicPath, name);
    }

    /**
     * 把bitmap存为dirPath下的fileName（png结尾存PNG，其余存JPEG），并通知相册扫描。失败返回null。
     */
    private static File saveBitmap(Context context, Bitmap bitmap, String dirPath, String fileName) {
        // Returns null before touching storage when there is nothing to save or no name.
        if (bitmap == null || fileName == null || fileName.length() == 0) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with this name is overwritten.
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The check ignores case: "a.PNG" is saved as PNG, while "a.jpg" or a name without an
            // extension is saved as JPEG.
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Quality 100 is the best JPEG quality; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (context != null) {
            // The broadcast lets the gallery list the new picture; without a context the file is
            // still saved, just not scanned.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file;
    }

    /**
     * 文件在媒体库中的content Uri（分享给其他应用用），媒体库中没有时先加入
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            // Looks up an existing media-store row by absolute path, so a file already indexed
            // keeps its id.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // For example, row id 42 gives the media images content Uri with "/42" appended.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A file that is neither indexed nor on disk has no Uri.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        try {
            // Inserting only the path asks the media store to create a row for the file.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            // 媒体库不收文件路径（_data，新的媒体库）时，同低版本一样直接用文件Uri
            return Uri.fromFile(imageFile);
        }
    }
}
