package com.ixrevan.photoapp01.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.ixrevan.photoapp01.utils.CorpUtils;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the picker. The first tile takes a photo (request 3 of the host). With a single
 * choice a tap picks the photo at once: cropped through uCrop (request 69) when crop is set,
 * otherwise returned as "path". With several choices a tap marks or unmarks the photo, up to
 * maxChoiceNum, and the host reads them with getChoiceList.
 */
public class GalleryInfoBigAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String CAMERA = "camera";

    private int maxChoiceNum;
    private boolean crop;
    private List<String> choiceList = new ArrayList<>();

    public GalleryInfoBigAdapter(@Nullable List<String> data, int maxChoiceNum) {
        super(R.layout.item_gallery_info, withCamera(data));
        this.maxChoiceNum = maxChoiceNum;
        setOnItemClickListener((adapter, view, position) -> choice(getData().get(position)));
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public List<String> getChoiceList() {
        return choiceList;
    }

    /**
     * The album list is copied with the camera tile in front, so the scanned lists stay untouched.
     */
    @Override
    public void setNewInstance(@Nullable List<String> list) {
        choiceList.clear();
        super.setNewInstance(withCamera(list));
    }

    private static List<String> withCamera(@Nullable List<String> list) {
        List<String> data = new ArrayList<>();
        data.add(CAMERA);
        if (list != null) {
            data.addAll(list);
        }
        return data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.itemView.getLayoutParams().height = ScreenUtils.getScreenWidth() / 3;
        ImageView image = (ImageView) helper.findView(R.id.image);
        if (CAMERA.equals(item)) {
            helper.setVisible(R.id.camera, true);
            helper.setGone(R.id.check, true);
            GlideApp.with(getContext()).clear(image);
        } else {
            helper.setGone(R.id.camera, true);
            GlideApp.with(getContext()).load(item).centerCrop().into(image);
            // Marks show only in multi-choice mode.
            helper.setGone(R.id.check, maxChoiceNum == 1);
            ((ImageView) helper.getView(R.id.check)).setImageResource(choiceList.contains(item)
                    ? R.mipmap.ic_delete_check : R.mipmap.ic_delete_not_check);
        }
    }

    private void choice(String item) {
        Activity activity = (Activity) getContext();
        if (CAMERA.equals(item)) {
            takePhoto(activity);
        } else if (maxChoiceNum == 1) {
            if (crop) {
                CorpUtils.startUCrop(UriUtils.file2Uri(new File(item)), activity, -1);
            } else {
                Intent intent = new Intent();
                intent.putExtra("path", item);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            if (choiceList.contains(item)) {
                choiceList.remove(item);
            } else if (choiceList.size() >= maxChoiceNum) {
                ToastUtils.showShort("最多只能选择" + maxChoiceNum + "张图片");
                return;
            } else {
                choiceList.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The shot is written to the shared temp file, which the host reads back on request 3.
     */
    private void takePhoto(Activity activity) {
        FileUtils.createOrExistsDir(new File(CommonUtils.getOutputMediaFilePath(activity)).getParent());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CommonUtils.getOutputMediaFileUri(activity));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相机");
        }
    }
}
