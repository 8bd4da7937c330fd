/*
 * Groups the device's images into albums and turns them into an ordered album list for display.
 * scanGallery queries the media store for JPEG, PNG and GIF rows sorted by modification date. It
 * files each path under its parent folder name, adds an all-images album, and reverses every list
 * so the newest image comes first. getGallery takes that map and builds one Gallery per album with
 * a cover and a count. It puts the all-images album first, then Camera, Screenshots, Pictures and
 * Download, then the rest in map order.
 */
package com.ixrevan.photoapp01.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.entity.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描和管理相册
 */
public class GalleryManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GalleryManager mGalleryManager;

    public static GalleryManager getInstance() {
        if (mGalleryManager == null) {
            mGalleryManager = new GalleryManager();
        }
        return mGalleryManager;
    }

    /**
     * 扫描图片路径
     */
    public LinkedHashMap<String, List<String>> scanGallery(Context context) {
        // A null context gives an empty map, but a null cursor below gives null, so callers must
        // handle both results.
        if (context == null) return new LinkedHashMap<>();
        // key为相册名，value为图片列表
        LinkedHashMap<String, List<String>> galleryMap = new LinkedHashMap<>();
        // 按时间降序
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // 只查询jpeg、png和gif图片
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";

        // These three values fill the three placeholders of the selection in order.
        String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/gif"};

        // 搜索
        Cursor mCursor = mContentResolver

                .query(mImageUri, null, selection, selectionArgs,
                        MediaStore.Images.Media.DATE_MODIFIED);

        if (mCursor == null) {
            return null;
        }
        // path文件路径，name文件夹名
        String path, name;
        // Every readable path goes here, whatever its folder, and becomes the all-images album.
        List<String> allImgPath = new ArrayList<>();
        while (mCursor.moveToNext()) {
            //获取图片的路径
            path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Rows without a DATA path are skipped and counted in no album.
            if (path == null) continue;
            // 获取父路径名
            name = new File(path).getParentFile().getName();
            // 记录相册所有图片
            allImgPath.add(path);
            // Albums are keyed by folder name only, so /a/Camera and /b/Camera share one list;
            // LinkedHashMap keeps albums in the order they were first seen.
            if (!galleryMap.containsKey(name)) {
                List<String> picList = new ArrayList<>();
                picList.add(path);
                galleryMap.put(name, picList);
            } else {
                galleryMap.get(name).add(path);
            }
        }
        // 默认相册，所有图片
        galleryMap.put(context.getString(R.string.all_image), allImgPath);
        // The query sorts by DATE_MODIFIED with no direction, which SQL treats as ascending;
        // reversing each list, including allImgPath, makes index 0 the newest image. The
        // all-images entry is put after the loop, so a folder with the same name is replaced by
        // it.
        for (Map.Entry<String, List<String>> entry : galleryMap.entrySet()) {
            Collections.reverse(entry.getValue());
        }
        // The cursor is closed only after the map is built; the early return above happens before
        // any cursor exists.
        mCursor.close();
        return galleryMap;
    }

    /**
     * 获得相册列表
     */
    public List<Gallery> getGallery(Context context, LinkedHashMap<String, List<String>> galleryMap) {
        String key;
        List<Gallery> gallerys = new ArrayList<>();
        // The four known folders are held aside so they can be inserted right after the all-images
        // entry once the loop ends.
        Gallery gallery, camera = null, screenshots = null, pictures = null, download = null;
        for (Map.Entry<String, List<String>> entry : galleryMap.entrySet()) {
            key = entry.getKey();
            List<String> values = entry.getValue();
            gallery = new Gallery();
            // 相册封面
            if (values.size() > 0) gallery.setCover(values.get(0));
            // 相册图片数量
            gallery.setNum(values.size());
            // 相册名称
            gallery.setName(key);
            // This compares against the same string resource scanGallery used as the key, so that
            // album goes to index 0 wherever it sits in the map.
            if (key.equals(context.getString(R.string.all_image))) {
                gallerys.add(0, gallery);
            } else {
                if (key.equals("Camera")) {
                    camera = gallery;
                } else if (key.equals("Screenshots")) {
                    screenshots = gallery;
                } else if (key.equals("Pictures")) {
                    pictures = gallery;
                } else if (key.equals("Download")) {
                    download = gallery;
                } else {
                    gallerys.add(gallery);
                }
            }
        }
        // Each insert at index 1 pushes earlier ones down. Inserting Download, Pictures,
        // Screenshots, then Camera gives All, Camera, Screenshots, Pictures, Download, then the
        // rest. A map from scanGallery always holds the all-images entry, so index 1 is in range.
        if (download != null) {
            gallerys.add(1, download);
        }
        if (pictures != null) {
            gallerys.add(1, pictures);
        }
        if (screenshots != null) {
            gallerys.add(1, screenshots);
        }
        if (camera != null) {
            gallerys.add(1, camera);
        }
        return gallerys;
    }
}
