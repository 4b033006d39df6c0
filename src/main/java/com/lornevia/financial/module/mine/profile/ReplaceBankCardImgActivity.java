/*
 * Lets the user photograph or pick an image, crops it, uploads it, and then submits a bank card
 * change that references the uploaded image. The cropped image lives in one file,
 * REPLACE_IMG_PATH: the camera writes it, the crop step writes it, and submitImage reads it. The
 * flow is showPhotoPickerDialog, then a permission-gated camera or gallery launch, then
 * onActivityResult code 18 or 17 leading to cropImage. Code 19 shows the image and enables submit.
 * submitImage uploads the file, and on success replaceBankCard sends card details from the
 * launching intent with the returned headImgUrl.
 */
package com.lornevia.financial.module.mine.profile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.callback.BitmapCallback;
import com.lornevia.financial.entity.AvatarEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.FileProviderUtils;
import com.lornevia.financial.util.ImageUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.util.UriUtils;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.lornevia.financial.widget.dialog.ReplaceBankCradSuccessDialog;
import com.lornevia.financial.widget.dialog.SetAvatarDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ReplaceBankCardImgActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.replace_bank_card_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.replace_bank_card_img)
    ImageView img;
    @BindView(R.id.replace_bank_card_img_click)
    ImageView img_click;
    @BindView(R.id.replace_bank_card_img_title_tv)
    TextView title_tv;
    @BindView(R.id.replace_bank_card_submit)
    TextView submit;

    /**
     * Shared file: the camera result, the crop output and the upload all use this path, so each
     * new pick overwrites the previous image.
     */
    private static final String REPLACE_IMG_PATH = AppConstants.BASE_DIR + "/bankCard/replaseImg.JPEG";
    private static final String TAG = "ReplaceBankCardImgActivity";
    /**
     * Permission request codes for EasyPermissions; they live apart from the activity request
     * codes 17, 18 and 19 passed to startActivityForResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 18;
    private static final int REQUEST_CAMERA_PERMISSION = 19;

    private SetAvatarDialog avatarDialog;
    private LoadingDialog loadingDialog;
    private ReplaceBankCradSuccessDialog successDialog;
    /**
     * Set in the upload success callback just before replaceBankCard reads it.
     */
    private String headImgUrl;

    @Override
    protected int getLayoutId() {
        // Sets the page name as a side effect of returning the layout id.
        setPageName("更换银行卡提交图片页");
        return R.layout.activity_replace_bank_card;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initArgs() {

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        // Builds the prompt from fixed text and the holder name in the intent extra
        // openBankCardName, with setForegroundColor calls tinting parts of it red.
        SpannableStringBuilder sp = new SpanUtil()
                .append("请上传").append("您（")
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .append(getIntent().getStringExtra("openBankCardName"))
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .append("）手持身份证、新银行卡").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .append("的照片").create();
        title_tv.setText(sp);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the image tap and submit button bound through ButterKnife, plus the success dialog's
     * close id when a click on it is routed here; enableSubmit turns submit on after a crop
     * finishes.
     */
    @OnClick({R.id.replace_bank_card_submit, R.id.replace_bank_card_img_click})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.replace_bank_card_img_click:
                showPhotoPickerDialog();
                break;
            case R.id.replace_bank_card_submit:
                submitImage();
                break;
            case R.id.dialog_replace_bank_card_success_close:
                if(successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showPhotoPickerDialog() {
        avatarDialog = new SetAvatarDialog(this);
        avatarDialog.show();
        // The listener is set after show(); select type 18 leads to the camera branch and 17 to
        // the gallery branch.
        avatarDialog.setOnItemSelectListener(new SetAvatarDialog.OnAvatarSelectListener() {
            @Override
            public void onAvatarTypeSelected(int selectType) {
                switch (selectType) {
                    // 拍照
                    case 18:
                        openCameraWithPermission();
                        break;
                    // 从相册选择
                    case 17:
                        openGalleryWithPermission();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void dismissAvatarDialog() {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    /**
     * EasyPermissions calls this method again once the permissions for REQUEST_CAMERA_PERMISSION
     * are granted, so the camera opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    private void openCameraWithPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both camera and storage read access are required; if either is missing, the user is
        // asked with a rationale and nothing opens yet.
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.tag("TAG").debug("hasPermissions");
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您使用拍照功能，请您开启隐私中的访问相机权限", REQUEST_CAMERA_PERMISSION, perms);
        }
    }


    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    private void openGalleryWithPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // When ProfileActivity.onRefresh() returns false, only a toast is shown and no picker
            // starts.
            if (ProfileActivity.onRefresh()) {
                // Creates the bankCard directory up front because the later crop writes
                // REPLACE_IMG_PATH inside it.
                File dir = new File(AppConstants.BASE_DIR + "/bankCard");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 17);
            } else {
                ToastUtil.show("设备没有SD卡！");
            }
            // The chooser dialog closes whether or not the picker started.
            dismissAvatarDialog();
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您选择图片，请您开启隐私中的访问存储权限", REQUEST_STORAGE_PERMISSION, perms);
        }
    }

    private void openCamera() {
        // If AppUtils.isCameraAvailable reports false, the settings dialog is shown instead and
        // the chooser stays open.
        if (!AppUtils.isCameraAvailable(this)) {
            showPermissionSettingsDialog();
        } else {
            Intent intent_ = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no app able to handle the capture intent nothing starts, but the chooser still
            // closes.
            if (intent_.resolveActivity(getPackageManager()) != null) {
                if (ProfileActivity.onRefresh()) {
                    File outputFile = new File(AppConstants.BASE_DIR + "/bankCard");
                    if (!outputFile.exists()) {
                        outputFile.mkdirs();
                    }

                    // Points the camera output at the same file as REPLACE_IMG_PATH through a
                    // FileProvider URI, and the read flag lets the camera app use it.
                    intent_.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, new File(outputFile, "replaseImg.JPEG")));// 将输出定向至文件
                    intent_.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent_, 18);
                } else {
                    ToastUtil.show("设备没有SD卡！");
                }
            }
            dismissAvatarDialog();
        }
    }

    private void showPermissionSettingsDialog() {
        new AlertDialog(this).setMessage("为了能访问您的相册继续操作，请您开启隐私中的照片和存储权限").setPositiveText("去设置").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openSettings(ReplaceBankCardImgActivity.this);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the previous image and submit state
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照完成，裁剪照片
                case 18:
                    // The camera wrote straight into REPLACE_IMG_PATH, so the crop reads and
                    // writes the same file.
                    cropImage(new File(REPLACE_IMG_PATH));
                    break;
                // 相册选图完成，校验格式后裁剪
                case 17:
                    Uri imageUri = data.getData();
                    String path = UriUtils.getPathFromUri(this, imageUri);
                    LogUtil.tag(TAG).debug("picture path = " + path);
                    // The extension check is case-sensitive on these six spellings: photo.jpg and
                    // photo.JPG pass, while photo.Jpg or photo.webp get the format toast.
                    if (path.endsWith("png") || path.endsWith("jpeg") || path.endsWith("jpg")||path.endsWith("PNG") || path.endsWith("JPEG") || path.endsWith("JPG")) {
                        cropImage(new File(path));
                    }else {
                        ToastUtil.show("图片格式不正确");
                    }
                    break;
                // 裁剪完成，显示图片
                case 19:
                    Bitmap bitmap1 = BitmapFactory.decodeFile(REPLACE_IMG_PATH);
                    // The image view is set from the callback when compressBitmapAsync delivers a
                    // bitmap, and also right away from its return value when that is non-null; the
                    // first decode reads the cropped file.
                    bitmap1 = ImageUtils.compressBitmapAsync(bitmap1, REPLACE_IMG_PATH, new BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            img.setImageBitmap(bitmap);
                        }
                    });
                    if (bitmap1 != null) {
                        img.setImageBitmap(bitmap1);
                    }
                    // Submit is enabled after any successful crop result, even if no bitmap could
                    // be shown.
                    enableSubmit();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropImage(File imgFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sourceUri = FileProviderUtils.getUriForFile(this, imgFile);
        } else {
            sourceUri = Uri.fromFile(imgFile);
        }
        // Output goes back to REPLACE_IMG_PATH, the file submitImage later uploads.
        Uri outputUri = Uri.fromFile(new File(REPLACE_IMG_PATH));
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1 by 1 asks for a square crop, and return-data false keeps the result in the file
        // rather than in the returned intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 19);
    }

    //可以提交图片
    private void enableSubmit() {
        img_click.setImageResource(R.drawable.replace_bank_card_img_readd);
        submit.setEnabled(true);
    }

    private void submitImage() {
        final File file = new File(REPLACE_IMG_PATH);
        // Without a file at REPLACE_IMG_PATH nothing is uploaded and the loading dialog does not
        // appear.
        if (!file.exists()) {
            ToastUtil.show("图片不存在,请重新选择");
        } else {
            // Created once and reused; it stays up across both network calls and is dismissed on
            // upload error or when the bank card request completes.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Uploads under the customer uid; on success only the returned head image URL is kept,
            // and the second request is chained from there.
            RetrofitHelper.getInstance().uploadAvatar(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), file, this, new BaseSubscriber<AvatarEntity>(this, false) {
                @Override
                protected void onSuccess(AvatarEntity entity) {
                    headImgUrl = entity.getData().getHeadImgUrl();
                    replaceBankCard();
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    ToastUtil.show(status.getMessage());
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    super.onError(e);
                }
            });
        }
    }

    private void replaceBankCard() {

        Map<String, Object> map = new HashMap<>();
        // Card details come from extras of the launching intent; headImgUrl holds the URL from the
        // upload that just succeeded.
        map.put("newCityId",getIntent().getStringExtra("newCityId"));
        map.put("newCardNo",getIntent().getStringExtra("newBankCardNo"));
        map.put("newBankNum",getIntent().getStringExtra("newBankCardNum"));
        map.put("imagePath",headImgUrl);
        // This request uses the account's user id, not the customer uid used for the upload.
        String customUid = AppPrefs.getInstance().getCurrentAccount().getUserId();

        RetrofitHelper.getInstance().changeBankCard(customUid,map,this,new BaseSubscriber<BaseEntity>(this,false) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                // Result code "0000" means success; any other code shows the server message, and
                // the user can submit again.
                if (TextUtils.equals("0000", entity.getResult())) {
                    String phone = AppPrefs.getInstance().getCurrentAccount().getPhone();
                    // Stores a true flag keyed by the account's phone number, then sets the
                    // replace-bank-card state flag.
                    AppPrefs.getInstance().setBoolen(phone, true);

                    //记录已提交更换银行卡
                    AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().REPLACE_BANK_CARD_STATE,true);
                    showSuccessDialog();
                } else {
                    ToastUtil.show(entity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }

            // Runs after onSuccess, so the loading dialog stays up while the result is handled.
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingDialog();
            }
        });

    }

    private void showSuccessDialog(){
        // Created once and reused for later successes.
        if(successDialog == null) {
            successDialog = new ReplaceBankCradSuccessDialog(this);
        }

        successDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
