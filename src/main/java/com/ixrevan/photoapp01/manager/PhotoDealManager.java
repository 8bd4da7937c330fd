/*
 * Runs the app's photo-processing jobs from start to finish. Each public start method shows the
 * loading dialog, then either fetches an access token or uploads the picture. It then hands off to
 * a private worker that compresses or scales the image, Base64-encodes it and calls one
 * HttpManager endpoint. Every successful job goes through one save step (decodeImage,
 * decodeImageHttp or decodeGifImage) that writes the result under
 * Constant.DEFAULT_SAVE_IMAGE_PATH, then uploadImage, which uploads the source and result files,
 * then addRecords, which posts a history record and hands both local paths back to the calling
 * Activity. The dialog and, for single-image jobs, resultUri must be set before a start method
 * runs. The two uploaded URLs are kept in fields between the upload and record steps.
 */
package com.ixrevan.photoapp01.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.constant.Constant;
import com.ixrevan.photoapp01.dialog.LoadingDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.BaiduToken;
import com.ixrevan.photoapp01.http.entity.Channel;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.EnhanceFace;
import com.ixrevan.photoapp01.http.entity.FaceChange;
import com.ixrevan.photoapp01.http.entity.FaceDeal;
import com.ixrevan.photoapp01.http.entity.FaceMerge;
import com.ixrevan.photoapp01.http.entity.PhotoColour;
import com.ixrevan.photoapp01.http.entity.PhotoRepair;
import com.ixrevan.photoapp01.utils.BitmapUtils;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds state for one job at a time: the dialog, the source URI and the two upload URLs are
 * instance fields shared by every step of a run.
 */
public class PhotoDealManager {

    /**
     * Each start method calls show() on this as its first line, so a dialog must be set before any
     * job starts, or that call throws on null.
     */
    private LoadingDialog loadingDialog;
    /**
     * The source picture for the single-image jobs (startAliFaceDeal, startFaceDeal,
     * startPhotoDeal, startFaceEdit, startPhotoColour), turned into a File with UriUtils before
     * compression; the merge and change jobs take file paths instead.
     */
    private Uri resultUri;
    /**
     * Written by the first upload in uploadImage and sent by addRecords as beforeImages, so it
     * only ever holds the latest run's value.
     */
    private String httpImageOrigin;//上传到http的原图地址
    /**
     * Written by the second upload in uploadImage, which runs only after the first succeeds, and
     * sent by addRecords as images.
     */
    private String httpImageResult;//上传到http的修复后的图片地址

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Must be called before any of the five single-image start methods, because their workers read
     * it to locate the file to compress.
     */
    public void setResultUri(Uri resultUri) {
        this.resultUri = resultUri;
    }

    /**
     * 阿里云人像自拍修复
     */
    public void startAliFaceDeal(Activity activity) {
        loadingDialog.show();

        // Only the compressed copy produced below is uploaded and later passed on as the origin
        // image; this file is just Luban's input.
        File file = UriUtils.uri2File(resultUri);

        String cacheSavePath = Constant.DEFAULT_SAVE_IMAGE_PATH;
        // Ensures the save directory exists, since Luban writes its output there and every result
        // image is saved to the same place.
        FileUtils.createOrExistsDir(cacheSavePath);

        // Luban leaves files under 2048 KB uncompressed; the filter returns false for empty paths
        // and for names ending in .gif in any case, which excludes them from compression.
        Luban.with(activity).load(file).ignoreBy(2048).setTargetDir(cacheSavePath).filter(path -> {
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Inside this callback, file is the compressed output and shadows the outer file;
                // it is uploaded with imageOssUpload first, because enhanceFaceSelf is given the
                // returned URL rather than image bytes.
                HttpManager.getInstance().imageOssUpload(file, new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            String fileUrl = response.body().getData();

                            // The URL from the upload response's data field is the only input to
                            // the enhancement request.
                            HttpManager.getInstance().enhanceFaceSelf(fileUrl, new Callback<EnhanceFace>() {
                                @Override
                                public void onResponse(Call<EnhanceFace> call, Response<EnhanceFace> response) {
                                    // Counts as success only when the body, its data and a
                                    // non-empty image URL all exist; the result is then downloaded
                                    // from that URL and recorded with type 1.
                                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                                            && !TextUtils.isEmpty(response.body().getData().getImageURL())) {
                                        decodeImageHttp(activity, file, response.body().getData().getImageURL(), 1);
                                    } else {
                                        loadingDialog.dismiss();
                                        ToastUtils.showShort("修复图片失败：请求错误");
                                    }
                                }

                                @Override
                                public void onFailure(Call<EnhanceFace> call, Throwable t) {
                                    loadingDialog.dismiss();
                                    ToastUtils.showShort("修复图片失败：请求错误");
                                }
                            });
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("修复图片失败：图片上传错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：图片上传错误");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // Unlike the other compression failures, this one appends the exception message to
                // the toast.
                ToastUtils.showShort("修复图片失败：压缩错误" + e.getMessage());
            }
        }).launch();
    }

    /**
     * 人像增强
     */
    public void startFaceDeal(Activity activity) {
        loadingDialog.show();

        // A token must be obtained first, because faceSuperClear sends it with its request;
        // failures at this stage all show the same authorisation error.
        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getAccess_token())) {
                        // Moves the file conversion and compression setup onto a new thread; the
                        // token is read from the response body again inside the lambda.
                        new Thread(() -> faceSuperClear(activity, response.body().getAccess_token())).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    //人像增强
    private void faceSuperClear(Activity activity, String access_token) {
        File file = UriUtils.uri2File(resultUri);

        String cacheSavePath = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(cacheSavePath);

        Luban.with(activity).load(file).ignoreBy(2048).setTargetDir(cacheSavePath).filter(path -> {
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Reads the whole compressed file into memory; the request carries the image
                // inline as Base64, which image_type BASE64 declares.
                byte[] bytes = FileIOUtils.readFile2BytesByStream(file);

                // A TreeMap keeps the keys in alphabetical order, so image comes before
                // image_type.
                Map<String, String> mergeParams = new TreeMap<>();
                mergeParams.put("image", EncodeUtils.base64Encode2String(bytes));
                mergeParams.put("image_type", "BASE64");

                HttpManager.getInstance().faceSuperClear(access_token, mergeParams, new Callback<FaceDeal>() {
                    @Override
                    public void onResponse(Call<FaceDeal> call, Response<FaceDeal> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // An error_code of 0 marks success; any other code shows the service's
                            // error_msg to the user.
                            if (response.body().getError_code() == 0) {
                                String base64Img = response.body().getResult().getImage();
                                // Decodes and saves the returned Base64 image, recorded as type 1,
                                // the same code the URL-based enhancement uses.
                                decodeImage(activity, file, base64Img, 1);
                            } else {
                                ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                                loadingDialog.dismiss();
                            }
                        } else {
                            ToastUtils.showShort("修复图片失败：请求错误");
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<FaceDeal> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：请求错误");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：压缩错误");
            }
        }).launch();
    }

    /**
     * 照片修复
     */
    public void startPhotoDeal(Activity activity) {
        loadingDialog.show();

        // Uses getPhotoToken, whereas the face jobs (enhancement, edit, merge, change) use
        // getFaceToken.
        HttpManager.getInstance().getPhotoToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getAccess_token())) {
                        new Thread(() -> photoSuperClear(activity, response.body().getAccess_token())).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    //照片修复
    private void photoSuperClear(Activity activity, String access_token) {
        File file = UriUtils.uri2File(resultUri);

        String cacheSavePath = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(cacheSavePath);

        Luban.with(activity).load(file).ignoreBy(2048).setTargetDir(cacheSavePath).filter(path -> {
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                byte[] bytes = FileIOUtils.readFile2BytesByStream(file);

                // Only the image key is sent, with no image_type entry, unlike the face endpoints.
                Map<String, String> mergeParams = new TreeMap<>();
                mergeParams.put("image", EncodeUtils.base64Encode2String(bytes));

                HttpManager.getInstance().photoRepair(access_token, mergeParams, new Callback<PhotoRepair>() {
                    @Override
                    public void onResponse(Call<PhotoRepair> call, Response<PhotoRepair> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // This response is not checked for an error code; apart from HTTP
                            // failure, a null image is its only failure signal.
                            if (response.body().getImage() != null) {
                                String base64Img = response.body().getImage();
                                // Repaired photos are recorded as type 1, the same code as face
                                // enhancement.
                                decodeImage(activity, file, base64Img, 1);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败");
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("修复图片失败：请求错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<PhotoRepair> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：请求错误");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：压缩错误");
            }
        }).launch();
    }

    /**
     * 人脸微整形
     */
    public void startFaceEdit(Activity activity, String actionType) {
        loadingDialog.show();

        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getAccess_token())) {
                        // actionType is passed unchanged to faceEdit, which sends it as
                        // action_type.
                        new Thread(() -> faceEdit(activity, response.body().getAccess_token(), actionType)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    /**
     * 人脸合成
     */
    public void startFaceMerge(Activity activity, String imgPathOne, String imgPathTwo) {
        loadingDialog.show();

        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getAccess_token())) {
                        // imgPathOne becomes the template face and imgPathTwo the target face;
                        // both are file paths, so resultUri plays no part in this job.
                        new Thread(() -> faceMerge(activity, response.body().getAccess_token(), imgPathOne, imgPathTwo)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    /**
     * 人脸变化
     */
    public void startFaceChange(Activity activity, List<String> paths) {
        loadingDialog.show();

        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getAccess_token())) {
                        // paths must hold at least one entry, because a successful response uses
                        // paths.get(0) as the origin image for the record.
                        new Thread(() -> faceChange(activity, response.body().getAccess_token(), paths)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    //人脸变化
    private void faceChange(Activity activity, String accessToken, List<String> paths) {
        // Builds one map of the form {image: Base64} per path, in list order; each image is only
        // size-capped by getMergeFaceBytes, and Luban is not used here.
        List<Map<String, String>> image_list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            byte[] bs = getMergeFaceBytes(paths.get(i));

            Map<String, String> param = new HashMap<>();
            param.put("image", EncodeUtils.base64Encode2String(bs));
            image_list.add(param);
        }

        Map<String, Object> faceChangeParams = new HashMap<>();
        faceChangeParams.put("image_list", image_list);
        // The request asks for a GIF at 10 frames per second with music_id 0; these values are
        // fixed and not exposed to callers.
        faceChangeParams.put("music_id", 0);
        faceChangeParams.put("fps", 10);
        faceChangeParams.put("output_type", "GIF");

        HttpManager.getInstance().faceChange(accessToken, faceChangeParams, new Callback<FaceChange>() {
            @Override
            public void onResponse(Call<FaceChange> call, Response<FaceChange> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getError_code() == 0) {
                        String base64Img = response.body().getResult().getOutput();
                        // The output is a Base64 GIF, which decodeGifImage writes to disk and
                        // records as type 4.
                        decodeGifImage(activity, paths.get(0), base64Img);
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：请求错误");
                }
            }

            @Override
            public void onFailure(Call<FaceChange> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：请求错误");
            }
        });
    }

    //脸合成
    private void faceMerge(Activity activity, String accessToken, String imgPathOne, String imgPathTwo) {
        // Both faces are size-capped before encoding: a 3000x2000 photo is over 1920 wide and gets
        // resized, while a 1280x720 one is used as it is.
        byte[] bytesOne = getMergeFaceBytes(imgPathOne);
        byte[] bytesTwo = getMergeFaceBytes(imgPathTwo);

        Map<String, Object> mergeParams = new HashMap<>();

        Map<String, String> imageOneParams = new HashMap<>();
        imageOneParams.put("image", EncodeUtils.base64Encode2String(bytesOne));
        imageOneParams.put("image_type", "BASE64");
        // quality_control NONE is sent for both the template and the target image.
        imageOneParams.put("quality_control", "NONE");
        mergeParams.put("image_template", imageOneParams);

        Map<String, String> imageTwoParams = new HashMap<>();
        imageTwoParams.put("image", EncodeUtils.base64Encode2String(bytesTwo));
        imageTwoParams.put("image_type", "BASE64");
        imageTwoParams.put("quality_control", "NONE");
        mergeParams.put("image_target", imageTwoParams);

        HttpManager.getInstance().faceMerge(accessToken, mergeParams, new Callback<FaceMerge>() {
            @Override
            public void onResponse(Call<FaceMerge> call, Response<FaceMerge> response) {
                // Dismisses the dialog as soon as any response arrives, before branching, so the
                // following save and upload steps run without it showing.
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getError_code() == 0) {
                        String base64Img = response.body().getResult().getMerge_image();
                        // Uses the string-path overload of decodeImage, which records type 5 with
                        // imgPathOne as the origin image.
                        decodeImage(activity, base64Img, imgPathOne);
                    } else {
                        ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                    }
                } else {
                    ToastUtils.showShort("修复图片失败：请求错误");
                }
            }

            @Override
            public void onFailure(Call<FaceMerge> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：请求错误");
            }
        });
    }

    //微整形
    private void faceEdit(Activity activity, String accessToken, String actionType) {
        File file = UriUtils.uri2File(resultUri);

        String cacheSavePath = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(cacheSavePath);

        Luban.with(activity).load(file).ignoreBy(2048).setTargetDir(cacheSavePath).filter(path -> {
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                byte[] bytes = FileIOUtils.readFile2BytesByStream(file);

                Map<String, String> mergeParams = new TreeMap<>();
                mergeParams.put("image", EncodeUtils.base64Encode2String(bytes));
                mergeParams.put("image_type", "BASE64");
                // actionType is passed through as given; nothing here checks its value.
                mergeParams.put("action_type", actionType);

                HttpManager.getInstance().faceEdit(accessToken, mergeParams, new Callback<FaceDeal>() {
                    @Override
                    public void onResponse(Call<FaceDeal> call, Response<FaceDeal> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getError_code() == 0) {
                                String base64Img = response.body().getResult().getImage();
                                // Face-edit results are recorded as type 3.
                                decodeImage(activity, file, base64Img, 3);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("修复图片失败：请求错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<FaceDeal> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：请求错误");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：压缩错误");
            }
        }).launch();
    }

    /**
     * 黑白照片上色
     */
    public void startPhotoColour(Activity activity) {
        loadingDialog.show();

        HttpManager.getInstance().getPhotoToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getAccess_token())) {
                        new Thread(() -> photoColour(activity, response.body().getAccess_token())).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    //黑白照片上色
    private void photoColour(Activity activity, String access_token) {
        File file = UriUtils.uri2File(resultUri);

        String cacheSavePath = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(cacheSavePath);

        Luban.with(activity).load(file).ignoreBy(2048).setTargetDir(cacheSavePath).filter(path -> {
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                byte[] bytes = FileIOUtils.readFile2BytesByStream(file);

                Map<String, String> mergeParams = new TreeMap<>();
                mergeParams.put("image", EncodeUtils.base64Encode2String(bytes));

                HttpManager.getInstance().photoColour(access_token, mergeParams, new Callback<PhotoColour>() {
                    @Override
                    public void onResponse(Call<PhotoColour> call, Response<PhotoColour> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getImage() != null) {
                                String base64Img = response.body().getImage();
                                // Colourised photos are recorded as type 2.
                                decodeImage(activity, file, base64Img, 2);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：请求错误");
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("修复图片失败：请求错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<PhotoColour> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：请求错误");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：压缩错误");
            }
        }).launch();
    }

    //读取图片缩放
    private byte[] getMergeFaceBytes(String imgPath) {
        // Decodes the full file into a Bitmap before any scaling.
        Bitmap bitmap = ImageUtils.getBitmap(new File(imgPath));

        //图片缩放
        if (bitmap.getWidth() > 1920 || bitmap.getHeight() > 1080) {
            // Runs when either side is over its limit: 1920x1200 qualifies because 1200 > 1080,
            // while exactly 1920x1080 is left untouched.
            bitmap = BitmapUtils.resizeBitmapByWidthOrHeightMin(bitmap, 1920, 1080);
        }

        // The possibly resized bitmap is encoded to bytes, which the callers then Base64-encode.
        byte[] bs = ImageUtils.bitmap2Bytes(bitmap);

        // Only the byte array leaves this method, so the bitmap is recycled once it has been
        // encoded.
        if (!bitmap.isRecycled()) bitmap.recycle();

        return bs;
    }

    //合成人脸，保存图片并上传
    private void decodeImage(Activity activity, String base64Img, String path) {
        // Decodes the Base64 text returned by the merge endpoint into a Bitmap.
        Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64Img));

        // The name is the current millisecond count plus .jpg, so two saves in the same
        // millisecond would share a file name.
        String imgPathResult = Constant.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";

        // Saved as JPEG; the bitmap is recycled only after the save succeeds.
        boolean saveResult = ImageUtils.save(bitmap, imgPathResult, Bitmap.CompressFormat.JPEG);
        if (saveResult) {
            // Records type 5, and path (the template image) is uploaded as the origin.
            if (!bitmap.isRecycled()) bitmap.recycle();

            //上传图片
            uploadImage(activity, path, imgPathResult, 5);
        } else {
            ToastUtils.showShort("修复图片失败：无法存储图片");
        }
    }

    //gif图片处理
    private void decodeGifImage(Activity activity, String path, String base64Img) {
        // The GIF bytes are written straight to a file without going through a Bitmap, which keeps
        // every frame of the animation.
        String gifName = System.currentTimeMillis() + ".gif";
        // The same directory and name are joined again to give uploadImage the result path, with
        // type 4.
        CommonUtils.getFileByBytes(EncodeUtils.base64Decode(base64Img), Constant.DEFAULT_SAVE_IMAGE_PATH, gifName);

        //上传图片
        uploadImage(activity, path, Constant.DEFAULT_SAVE_IMAGE_PATH + gifName, 4);
    }

    //下载处理后的图片，保存后上传
    private void decodeImageHttp(Activity activity, File file, String url, int type) {
        // Glide downloads the result URL as a Bitmap; submit starts the load without a view, and
        // the listener below does the save and upload.
        GlideApp.with(activity).asBitmap().load(url).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                ToastUtils.showShort("修复图片失败：无法下载图片");
                loadingDialog.dismiss();
                // Returning false lets Glide carry on with its normal failure handling after the
                // toast.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                //保存图片
                String imgPathResult = Constant.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";

                // Saves the downloaded bitmap as JPEG under a name built from the current
                // millisecond count.
                boolean saveResult = ImageUtils.save(resource, imgPathResult, Bitmap.CompressFormat.JPEG);
                // file is the compressed source, so its path is uploaded as the origin image, and
                // type is passed through unchanged.
                if (saveResult) {
                    //上传图片
                    uploadImage(activity, file.getPath(), imgPathResult, type);
                } else {
                    ToastUtils.showShort("修复图片失败：无法存储图片");
                    loadingDialog.dismiss();
                }
                return false;
            }
        }).submit();
    }

    //保存图片上传
    private void decodeImage(Activity activity, File file, String base64Img, int type) {
        // Decodes the service's Base64 result; the caller supplies the compressed source file and
        // the record type (1, 2 or 3).
        Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64Img));

        String imgPathResult = Constant.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";

        // Saves as JPEG under a millisecond-based name in the shared save directory.
        boolean saveResult = ImageUtils.save(bitmap, imgPathResult, Bitmap.CompressFormat.JPEG);
        if (saveResult) {
            // The bitmap is recycled after saving, because uploadImage works from the saved file
            // path.
            if (!bitmap.isRecycled()) bitmap.recycle();

            //上传图片
            uploadImage(activity, file.getPath(), imgPathResult, type);
        } else {
            ToastUtils.showShort("修复图片失败：无法存储图片");
            loadingDialog.dismiss();
        }
    }

    //上传图片
    private void uploadImage(Activity activity, String imgPathOrigin, String imgPathResult, int type) {
        // Uploads the origin first and starts the result upload only if that succeeds, so within a
        // run httpImageOrigin is set before httpImageResult.
        HttpManager.getInstance().imageUpload(new File(imgPathOrigin), new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                // Success is judged by the body's isSuccess flag; the HTTP status is not checked
                // separately here.
                if (response.body() != null && response.body().isSuccess()) {
                    httpImageOrigin = response.body().getData();

                    HttpManager.getInstance().imageUpload(new File(imgPathResult), new Callback<Common>() {
                        @Override
                        public void onResponse(Call<Common> call, Response<Common> response) {
                            // The dialog closes as soon as the second upload answers, whatever its
                            // outcome; the channel and record steps run after it has closed.
                            loadingDialog.dismiss();
                            if (response.body() != null && response.body().isSuccess()) {
                                httpImageResult = response.body().getData();
                                // The channel is cached on the application after the first lookup,
                                // so later runs skip getSourceId and go straight to addRecords.
                                if (MyApplication.getInstance().getChannel() == null) {
                                    getSourceId(activity, imgPathOrigin, imgPathResult, type);
                                } else {
                                    addRecords(activity, imgPathOrigin, imgPathResult, type);
                                }
                            } else {
                                ToastUtils.showShort("修复图片失败：无法上传记录");
                            }
                        }

                        @Override
                        public void onFailure(Call<Common> call, Throwable t) {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("修复图片失败：无法上传记录");
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：无法上传记录");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：无法上传记录");
            }
        });
    }

    //获取渠道id
    private void getSourceId(Activity activity, String imgPathOrigin, String imgPathResult, int type) {
        //获取渠道id
        Map<String, Object> params = new HashMap<>();
        // Looks up the channel by the name that CommonUtils.getCHANNEL returns for the
        // application.
        params.put("channelName", CommonUtils.getCHANNEL(MyApplication.getInstance()));
        HttpManager.getInstance().getByChannelName(params, new Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, Response<Channel> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Caches the channel so that later runs skip this lookup; addRecords reads its
                    // id straight afterwards.
                    MyApplication.getInstance().setChannel(response.body().getData());
                    //添加记录
                    addRecords(activity, imgPathOrigin, imgPathResult, type);
                } else {
                    ToastUtils.showShort("修复图片失败：获取渠道id失败");
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable t) {
                ToastUtils.showShort("修复图片失败：获取渠道id失败");
            }
        });
    }

    //添加记录
    private void addRecords(Activity activity, String imgPathOrigin, String imgPathResult, int type) {
        Map<String, Object> params = new HashMap<>();
        // Sends the remote URLs from both uploads, not the local paths.
        params.put("beforeImages", httpImageOrigin);
        params.put("images", httpImageResult);
        params.put("userId", MyApplication.getInstance().getUserId_2());
        // type is the code chosen by the job: 1 enhancement or repair, 2 colouring, 3 face edit, 4
        // face change GIF, 5 face merge.
        params.put("type", type);
        // Relies on the channel being set, either found by uploadImage's check or stored by
        // getSourceId just before this call.
        params.put("sourceId", MyApplication.getInstance().getChannel().getId());
        HttpManager.getInstance().addRecords(params, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The caller receives the local origin and result paths as originPath and
                    // resultPath, and the Activity finishes with RESULT_OK only after the record
                    // is saved.
                    Intent intent = new Intent();
                    intent.putExtra("originPath", imgPathOrigin);
                    intent.putExtra("resultPath", imgPathResult);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // On failure the Activity stays open, and only a toast reports the error.
                    ToastUtils.showShort("修复图片失败：无法上传记录");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("修复图片失败：无法上传记录");
            }
        });
    }
}
