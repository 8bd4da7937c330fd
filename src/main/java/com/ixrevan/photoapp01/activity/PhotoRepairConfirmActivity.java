/*
 * Shows a cropped image handed over by UCrop and starts one of three repair jobs on it. onCreate
 * reads the repair type from the intent extra "currentType", binds the views and builds the
 * preview. initView creates a PhotoDealManager that holds the loading dialog and the image Uri,
 * sizes the preview to fit the screen, and loads it with Glide. A tap on start_repair checks the
 * type and, through TipManager, chooses which PhotoDealManager routine runs; that routine receives
 * this activity.
 */
package com.ixrevan.photoapp01.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.dialog.LoadingDialog;
import com.ixrevan.photoapp01.manager.PhotoDealManager;
import com.ixrevan.photoapp01.manager.TipManager;
import com.ixrevan.photoapp01.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.GlideOptions;
import com.yalantis.ucrop.UCrop;

public class PhotoRepairConfirmActivity extends BaseToolBarActivity {

    /**
     * Values expected in the "currentType" extra; startRepair compares against the first two only,
     * so any other non-empty value, EDIT_TYPE_PHOTO_ALI included, leads to startAliFaceDeal.
     */
    public static final String EDIT_TYPE_FACE="TO_FACE";
    public static final String EDIT_TYPE_PHOTO="TO_PHOTO";
    public static final String EDIT_TYPE_PHOTO_ALI="TO_FACE_ALI";

    @BindView(R.id.image_preview)
    ImageView imagePreview;

    private PhotoDealManager photoDealManager ;

    private String currentType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read before binding and is never changed afterwards; an absent extra leaves
        // it null, and startRepair then refuses to run.
        currentType = getIntent().getStringExtra("currentType");
        // Binding must come before initView, which writes to imagePreview's layout params.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LoadingDialog loadingDialog = new LoadingDialog(this).builder().setMsg("正在修复...");
        // The cropped output Uri rides in the same intent that launched this screen, so the image
        // URI and the repair type arrive together.
        Uri resultUri = UCrop.getOutput(getIntent());

        photoDealManager = new PhotoDealManager();
        photoDealManager.setLoadingDialog(loadingDialog);
        photoDealManager.setResultUri(resultUri);

        GlideOptions glideOptions = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(6)));
        int[] size = ImageUtils.getSize(UriUtils.uri2File(resultUri));
        // Available box: screen height less 230dp of chrome and the status bar, and screen width
        // less 15dp per side.
        int maxHeight = ScreenUtils.getAppScreenHeight()-ConvertUtils.dp2px(230)- BarUtils.getStatusBarHeight();
        int maxWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
        // Fits the image into that box at its own aspect ratio: 1000x2000 gives scale 0.5; with a
        // 1050px width the height would be 2100, so if maxHeight is 1500 the width shrinks to 750
        // and the box becomes 750x1500.
        float scale = (float) size[0]/size[1];
        float heightAtMaxWidth = maxWidth/scale;
        if(heightAtMaxWidth>maxHeight){
            maxWidth = (int) (maxHeight*scale);
        }else{
            maxHeight = (int) heightAtMaxWidth;
        }
        imagePreview.getLayoutParams().width = maxWidth;
        imagePreview.getLayoutParams().height = maxHeight;
        // FIT_XY is acceptable because the view already has the image's aspect ratio.
        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
        // Disk cache off, memory cache skipped and a time-based signature make Glide decode the
        // file again on every load, so a file rewritten under the same Uri never shows a stale
        // bitmap.
        GlideApp.with(this)
                .load(resultUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(glideOptions)
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into(imagePreview);

    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @OnClick(R.id.start_repair)
    void startRepair(){
        // An empty or missing type stops here with a toast, before TipManager is involved.
        if(TextUtils.isEmpty(currentType)){
            ToastUtils.showShort("请先选择修复类型");
            return;
        }
        // The dispatch runs only when TipManager invokes this callback; that manager decides
        // whether and when it happens.
        TipManager.getInstance().getVip(getSupportFragmentManager(), () -> {
            if(currentType.equals(EDIT_TYPE_FACE)){
                photoDealManager.startFaceDeal(this);
            }
            else if(currentType.equals(EDIT_TYPE_PHOTO)){
                photoDealManager.startPhotoDeal(this);
            }
            else{
                photoDealManager.startAliFaceDeal(this);
            }

        });
    }

    @Override
    protected String setTitle() {
        return "确认修复";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_face_edit_confirm;
    }

}
