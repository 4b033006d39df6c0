/*
 * Shows and edits the signed-in user's profile, filling each row from a server fetch and caching
 * the ID number, name and avatar URL in the saved account. Changing the avatar runs in this order:
 * a picker dialog, a runtime permission, the gallery or the camera, then onActivityResult,
 * cropAvatar, uploadAvatar and saveAvatarUrl. At start a background thread parses a bundled area
 * list, then posts loadAddress to turn the first address's codes into place names. RxBus events
 * from other screens refresh the email, address or bank card rows. userInfo, areas,
 * selectedAddress and avatarDialog carry state between these callbacks.
 */
package com.lornevia.financial.module.mine.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AddressEntity;
import com.lornevia.financial.entity.AreaEntity;
import com.lornevia.financial.entity.AvatarEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.entity.event.SetAvatarEvent;
import com.lornevia.financial.image.CropCircleTransformation;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.BitmapUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.FileProviderUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.util.UriUtils;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.SetAvatarDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, BaseView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "ProfileActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_name_certified)
    ImageView mIvNameCertified;
    @BindView(R.id.iv_name_left_arrow)
    ImageView mIvNameLeftArrow;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.iv_id_certified)
    ImageView mIvIdCertified;
    @BindView(R.id.iv_id_left_arrow)
    ImageView mIvIdLeftArrow;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_risk_level)
    TextView mTvRiskLevel;
    /**
     * Set by loadAddress to the first address from the server, with its place names filled in, and
     * passed to ShippingAddressActivity. It stays null until an address has loaded.
     */
    private AddressEntity.DataBean.LsAddressBean selectedAddress;
    /**
     * Starts empty and is replaced by loadAreaData's background thread. Until then, loadAddress
     * finds no province match and shows only the street text.
     */
    private ArrayList<AreaEntity> areas = new ArrayList<>();
    /**
     * Created with the activity, so posted runnables run on the main thread where views may be
     * touched. loadAreaData depends on this.
     */
    private Handler handler = new Handler();
    /**
     * A new dialog is made on each avatar tap. The gallery and camera paths dismiss it only after
     * they have started, so it stays open while a permission is requested.
     */
    private SetAvatarDialog avatarDialog;

    /**
     * Permission request codes. They are separate from the activity-result codes 17 and 18, which
     * travel through onActivityResult instead.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 18;
    private static final int REQUEST_CAMERA_PERMISSION = 19;

    /**
     * Starts as an empty bean so click handlers can read it before the first fetch returns.
     * isActivityOnTop replaces it with the server data.
     */
    private UserInfoEntity.DataBean userInfo = new UserInfoEntity.DataBean();

    @Override
    protected int getLayoutId() {
        setPageName("个人资料");
        return R.layout.activity_profile;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        subscribeModifyUserInfoEvent();
        // Despite its name, this call fetches the user info and fills every row and the avatar.
        isActivityOnTop(AppPrefs.getInstance().getCurrentAccount().getUserId());
        // The address is not loaded here directly, because place names need the area list.
        // loadAreaData triggers loadAddress once parsing ends.
        loadAreaData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter. Every request goes straight through RetrofitHelper with this activity
        // passed in.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the back arrow set on the toolbar in initViews.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 17 is the gallery pick and 18 the camera capture, the same codes used in
        // startActivityForResult and as the dialog's selection values.
        switch (requestCode) {
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    String requestedFilePath = UriUtils.getPathFromUri(this, data.getData());
                    LogUtil.tag(TAG).debug("picture path = " + requestedFilePath);
                    // The extension match is case-sensitive and only accepts all-lower or
                    // all-upper endings. For example "a.jpg" is cropped, but "a.Jpg" shows the
                    // wrong-format toast.
                    if (requestedFilePath.endsWith("png") || requestedFilePath.endsWith("jpeg") || requestedFilePath.endsWith("jpg") || requestedFilePath.endsWith("PNG") || requestedFilePath.endsWith("JPEG") || requestedFilePath.endsWith("JPG")) {
                        cropAvatar(requestedFilePath);
                    } else {
                        ToastUtil.show("图片格式不正确");
                    }
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to head.jpeg through EXTRA_OUTPUT, so the result intent
                    // carries no data and the path is rebuilt.
                    String file = AppConstants.IMAGE_DIR + File.separator + "head.jpeg";
                    cropAvatar(file);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both the platform callback and EasyPermissions see the result. EasyPermissions also
        // re-invokes the @AfterPermissionGranted method matching the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports the outcome through onPermissionsGranted and onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.tag("TAG").debug("onPermissionsGranted" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.tag("TAG").debug("onPermissionsDenied" + perms.size());
        // Any denial, whether of storage or camera, shows the same settings dialog.
        showPermissionSettingsDialog();
    }

    @Override
    @OnClick({R.id.ll_name, R.id.ll_id_card, R.id.ll_bank_card, R.id.ll_email, R.id.ll_avatar, R.id.ll_address, R.id.ll_risk_assessment})
    public void onClick(View v) {
        // Taps that come too fast after a previous one are dropped.
        if (!AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.ll_avatar: {
                    EventTracker.trackEvent(this, "PROFILE_AVATER_EVENT", "个人资料头像");
                    showAvatarDialog();
                }
                break;
                case R.id.ll_name: {
                    EventTracker.trackEvent(this, "PROFILE_NAME_EVENT", "姓名");
                    // For the name and ID rows, status "1" starts the account check. Any other
                    // status does nothing.
                    if (TextUtils.equals("1", userInfo.getAccountStatus())) {
                        checkAccountStatus();
                    }
                }
                break;
                case R.id.ll_id_card: {
                    EventTracker.trackEvent(this, "PROFILE_IDENTIFYCARD_EVENT", "身份证");
                    if (TextUtils.equals("1", userInfo.getAccountStatus())) {
                        checkAccountStatus();
                    }
                }
                break;
                case R.id.ll_bank_card: {
                    EventTracker.trackEvent(this, "PROFILE_BANKCARD_EVENT", "银行卡");
                    // Status "1" starts the account check and returns early. Otherwise the bank
                    // card screen opens with the current card details.
                    if (TextUtils.equals("1", userInfo.getAccountStatus())) {
                        checkAccountStatus();
                        return;
                    }
                    Intent intent = new Intent(this, BankCardActivity.class);
                    intent.putExtra("bankCode", userInfo.getBankCode());
                    intent.putExtra("openBankCardNo", userInfo.getOpenBankCardNo());
                    intent.putExtra("bankPicUrl", userInfo.getBankPicUrl());
                    startActivity(intent);
                }
                break;
                case R.id.ll_email: {
                    EventTracker.trackEvent(this, "PROFILE_MAIL_EVENT", "邮箱");
                    // With no email on file, the add screen opens with its title. Otherwise the
                    // current address is shown for viewing.
                    if (TextUtils.isEmpty(userInfo.getEmail())) {
                        Intent intent = new Intent(this, ModifyEmailAddressActivity.class);
                        intent.putExtra("title", "添加邮箱地址");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, EmailAddressActivity.class);
                        intent.putExtra("email", userInfo.getEmail());
                        startActivity(intent);
                    }

                }
                break;
                case R.id.ll_address: {
                    EventTracker.trackEvent(this, "PROFILE_ADRESS_EVENT", "收货地址");
                    Intent intent = new Intent(this, ShippingAddressActivity.class);
                    // Passed even if still null, before any address has loaded.
                    intent.putExtra("address", selectedAddress);
                    startActivity(intent);
                }
                break;
                case R.id.ll_risk_assessment: {
                    EventTracker.trackEvent(this, "PROFILE_TESTSCORE_EVENT", "风险测评");
                    if (TextUtils.equals("1", userInfo.getAccountStatus())) {
                        checkAccountStatus();
                        return;
                    }
                    Intent intent = new Intent(this, RiskAssessmentActivity.class);
                    // The page URL is the configured base plus the query string from AppUtils.
                    intent.putExtra("url", AppConstants.RISK_ASSESSMENT_URL + AppUtils.getQueryString());
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * When storage access is granted later, EasyPermissions calls this method again, so the
     * gallery opens without a second tap.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    private void openGalleryWithPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions((Context) this, perms)) {//是否已有权限
            Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(choosePictureIntent, 17);
            avatarDialog.dismiss();
        } else {
            // The rationale text is shown before the system permission prompt.
            EasyPermissions.requestPermissions(this, "为了能让您更改头像，请您开启隐私中的访问存储权限", REQUEST_STORAGE_PERMISSION, perms);
        }
    }

    /**
     * Runs again through the annotation once camera access is granted, like the gallery path.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    private void openCameraWithPermission() {
        //camera
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions((Context) this, perms)) {//是否已有权限
            LogUtil.tag("TAG").debug("hasPermissions");
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您更改头像，请您开启隐私中的访问相机权限", REQUEST_CAMERA_PERMISSION, perms);
        }
    }

    private void openCamera() {
        // If the camera is unavailable, the user is sent to the settings dialog instead of the
        // capture intent.
        if (!AppUtils.isCameraAvailable(this)) {
            showPermissionSettingsDialog();
        } else {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Launches only if some app handles image capture. The dialog is still dismissed
            // afterwards either way.
            if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                // onRefresh checks that external storage is mounted, since the photo is written
                // there.
                if (onRefresh()) {
                    File photoFile;
                    File sdPath = new File(AppConstants.IMAGE_DIR);
                    if (!sdPath.exists()) {
                        sdPath.mkdirs();
                    }
                    photoFile = new File(sdPath, "head.jpeg");
                    // The camera gets a FileProvider URI, so the full-size photo is written
                    // straight to head.jpeg instead of coming back in the result intent.
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, photoFile));
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(takePhotoIntent, 18);
                } else {
                    ToastUtil.show("设备没有SD卡！");
                }
            }
            avatarDialog.dismiss();
        }
    }

    /**
     * Shared by the permission-denied and camera-unavailable paths. The positive button opens this
     * app's system settings.
     */
    private void showPermissionSettingsDialog() {
        new AlertDialog(this)
                .setMessage("为了能访问您的相册继续操作，请您开启隐私中的照片和存储权限")
                .setPositiveText("去设置")
                .setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openSettings(ProfileActivity.this);
                    }
                }).show();
    }

    private void subscribeModifyUserInfoEvent() {
        // Subscribes through bindLifecycle from the base activity, so the subscription follows
        // this activity's lifecycle.
        RxBus.getInstance().toObservable(ModifyUserInfoEvent.class).compose(this.<ModifyUserInfoEvent>bindLifecycle()).subscribe(new rx.functions.Action1<ModifyUserInfoEvent>() {
            @Override
            public void call(ModifyUserInfoEvent event) {
                switch (event.getType()) {
                    case "email":
                        // An email change refetches the whole user info rather than updating one
                        // row.
                        isActivityOnTop(AppPrefs.getInstance().getCurrentAccount().getUserId());
                        break;
                    case "address":
                        loadAddress();
                        break;
                    case "bankCard":
                        // The bank card row is updated straight from the event value, and an empty
                        // value leaves the row as it is. Unknown event types are ignored.
                        if (!TextUtils.isEmpty(event.getValue())) {
                            mTvBankCard.setTextColor(Color.parseColor("#666666"));
                            mTvBankCard.setText(event.getValue());
                        }
                        break;
                }
            }
        });
    }

    private void showAvatarDialog() {
        avatarDialog = new SetAvatarDialog(this);
        avatarDialog.show();
        // The listener is attached after show(). Selection 17 takes the gallery path, 18 the
        // camera path, and any other value is ignored.
        avatarDialog.setOnItemSelectListener(new SetAvatarDialog.OnAvatarSelectListener() {
            @Override
            public void onAvatarTypeSelected(int selected) {
                switch (selected) {
                    case 17:
                        openGalleryWithPermission();
                        break;
                    case 18:
                        openCameraWithPermission();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 判断SD卡是否可以使用
     *
     * @return true为可以
     */
    public static boolean onRefresh() {
        // 判断sd卡是否可以读写
        boolean canRead = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // True only when the external storage state is MEDIA_MOUNTED. Read-only or missing storage
        // returns false.
        if (canRead) {
            return true;
        } else {
            return false;
        }
    }

    private void cropAvatar(String file) {
        if (!onRefresh()) {
            ToastUtil.show("设备没有SD卡！");
        }
        // The output is always head.jpeg in IMAGE_DIR, the same file the camera writes.
        String src = AppConstants.IMAGE_DIR;
        File folder = new File(src);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File f = new File(folder, "head.jpeg");
        // The source is decoded, sampled toward the avatar view's current width and height, before
        // saveBitmap runs. So when the source is head.jpeg itself, it is fully read before being
        // overwritten.
        BitmapUtils.saveBitmap(BitmapUtils.decodeSampledBitmap(file, mIvAvatar.getWidth(), mIvAvatar.getHeight()), f);
        uploadAvatar(f);
    }

    /**
     * Setting the avatar takes two requests. The upload returns headImgUrl, then
     * saveAvatarUrl saves that URL to the profile. The local account changes only after
     * the second request succeeds.
     */
    private void uploadAvatar(File file) {
        RetrofitHelper.getInstance()
                .uploadAvatar(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), file, this, new BaseSubscriber<AvatarEntity>(this, true) {
                    @Override
                    protected void onSuccess(AvatarEntity response) {
                        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                        // The upload is keyed by customer UID, but saving the URL uses the user
                        // ID.
                        saveAvatarUrl(account.getUserId(), response.getData().getHeadImgUrl());
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        ToastUtil.show(status.getMessage());
                    }
                });
    }

    /**
     * imgUrl is final so the anonymous subscriber can use it in onSuccess.
     */
    private void saveAvatarUrl(String userId, final String imgUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("headImgUrl", imgUrl);
        RetrofitHelper.getInstance()
                .submitUserUpdate(userId, params, this, new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity response) {
                        ToastUtil.show("头像设置成功");
                        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                        // The new URL is saved before SetAvatarEvent is posted, so listeners that
                        // read the saved account see it.
                        account.setHeadUrl(imgUrl);
                        AppPrefs.getInstance().setCurrentAccount(account);
                        RxBus.getInstance().post(new SetAvatarEvent());
                        // The same Glide chain as isActivityOnTop: a centre crop then a circle
                        // crop, with the default avatar while loading or on error.
                        Glide.with(ProfileActivity.this)
                                .load(imgUrl)
                                .placeholder(R.drawable.ic_avatar_login_default)
                                .error(R.drawable.ic_avatar_login_default)
                                .dontAnimate()
                                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(ProfileActivity.this), new CropCircleTransformation(ProfileActivity.this))
                                .into(mIvAvatar);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        ToastUtil.show(status.getMessage());
                    }
                });
    }

    /**
     * 检查账户状态
     */
    private void checkAccountStatus() {
        // The account is looked up by the saved phone number.
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        RetrofitHelper.getInstance().queryAccount(params, this, new BaseSubscriber<AccountQueryEntity>(this, true) {
            @Override
            protected void onSuccess(AccountQueryEntity response) {
                // Only result "0000" is acted on. hasAccount "0" opens AssociatedAccountActivity,
                // "1" opens OpenAccountActivity, any other value does nothing, and other results
                // show the server message.
                if (TextUtils.equals("0000", response.getResult())) {
                    if (TextUtils.equals("0", response.getData().getHasAccount())) {
                        startActivity(new Intent(ProfileActivity.this, AssociatedAccountActivity.class));
                    } else if (TextUtils.equals("1", response.getData().getHasAccount())) {
                        startActivity(new Intent(ProfileActivity.this, OpenAccountActivity.class));
                    }
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * Fetches the addresses by customer UID and shows only the first one, masked.
     */
    private void loadAddress() {
        RetrofitHelper.getInstance()
                .fetchAddress(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), this, new BaseSubscriber<AddressEntity>(this) {
                    @Override
                    protected void onSuccess(AddressEntity response) {
                        List<AddressEntity.DataBean.LsAddressBean> addressList = response.getData().getLsAddress();
                        // An empty or null list leaves the row and selectedAddress unchanged.
                        if (addressList != null && addressList.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            mTvAddress.setTextColor(Color.parseColor("#666666"));
                            // The lookup descends province, then city, then district by code. Each
                            // matched name is appended and also written into the address bean, so
                            // ShippingAddressActivity receives names as well. Only the district
                            // loop stops at its first match.
                            for (AreaEntity area : areas) {
                                if (TextUtils.equals(addressList.get(0).getProvinceCode(), area.getCode())) {
                                    sb.append(area.getName());
                                    addressList.get(0).setProvinceName(area.getName());
                                    if (area.getCity() != null && area.getCity().size() > 0) {
                                        for (AreaEntity.CityBean city : area.getCity()) {
                                            if (TextUtils.equals(addressList.get(0).getCityCode(), city.getCode())) {
                                                sb.append(city.getName());
                                                addressList.get(0).setCityName(city.getName());
                                                if (city.getDistrict() != null && city.getDistrict().size() > 0) {
                                                    for (AreaEntity.CityBean.DistrictBean district : city.getDistrict()) {
                                                        if (TextUtils.equals(addressList.get(0).getDistrictCode(), district.getCode())) {
                                                            sb.append(district.getName());
                                                            addressList.get(0).setDistrictName(district.getName());
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The street text always goes last, even when no codes matched.
                            sb.append(addressList.get(0).getAddress());
                            // Keeps the first three and last three characters. For example
                            // "广东省深圳市南山区科技路1号" becomes "广东省******路1号". The text must be at least
                            // three characters long for both substrings.
                            mTvAddress.setText(sb.substring(0, 3) + "******" + sb.substring(sb.length() - 3, sb.length()));
                            selectedAddress = addressList.get(0);
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        ToastUtil.show(status.getMessage());
                    }
                });
    }

    /**
     * Fetches the user's info by user ID, stores it in userInfo and fills the rows.
     */
    public void isActivityOnTop(String userId) {
        RetrofitHelper.getInstance().fetchUserInfo(userId, this, new BaseSubscriber<UserInfoEntity>(this, true) {
            @Override
            protected void onSuccess(UserInfoEntity response) {
                userInfo = response.getData();
                // The avatar comes from the saved account's headUrl, not from this response.
                String imgUrl = AppPrefs.getInstance().getCurrentAccount().getHeadUrl();
                // Runs after userInfo is assigned, since it copies from it.
                updateCurrentAccount();
                Glide.with(ProfileActivity.this)
                        .load(imgUrl)
                        .placeholder(R.drawable.ic_avatar_login_default)
                        .error(R.drawable.ic_avatar_login_default)
                        .dontAnimate()
                        .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(ProfileActivity.this), new CropCircleTransformation(ProfileActivity.this))
                        .into(mIvAvatar);

                // The phone number is masked with the same helper used for bank card numbers.
                mTvPhone.setText(AppUtils.maskBankCardNo(AppPrefs.getInstance().getCurrentAccount().getPhone()));
                // Each row is overwritten only when its value is non-empty, so rows otherwise keep
                // their layout text. A name or ID also shows its certified icon and hides the
                // arrow.
                if (!TextUtils.isEmpty(response.getData().getRealName())) {
                    mTvName.setText(response.getData().getRealName());
                    mTvName.setTextColor(Color.parseColor("#666666"));
                    mIvNameCertified.setVisibility(View.VISIBLE);
                    mIvNameLeftArrow.setVisibility(View.GONE);
                }
                String idNo = response.getData().getIdNo();
                if (!TextUtils.isEmpty(idNo)) {
                    mTvId.setText(idNo);
                    mTvId.setTextColor(Color.parseColor("#666666"));
                    mIvIdCertified.setVisibility(View.VISIBLE);
                    mIvIdLeftArrow.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(response.getData().getOpenBankCardNo())) {
                    mTvBankCard.setTextColor(Color.parseColor("#666666"));
                    mTvBankCard.setText(response.getData().getOpenBankCardNo());
                }

                if (!TextUtils.isEmpty(response.getData().getEmail())) {
                    mTvEmail.setTextColor(Color.parseColor("#666666"));
                    mTvEmail.setText(response.getData().getEmail());
                }
                if (!TextUtils.isEmpty(response.getData().getRiskLevel())) {
                    mTvRiskLevel.setTextColor(Color.parseColor("#666666"));
                    // The raw risk level is mapped to a display name by AppUtils.
                    mTvRiskLevel.setText(AppUtils.getRiskLevelName(response.getData().getRiskLevel()));
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * Copies the fetched ID number and real name into the saved account, which is then stored
     * again.
     */
    private void updateCurrentAccount() {
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        account.setIdNo(userInfo.getIdNo());
        account.setName(userInfo.getRealName());
        AppPrefs.getInstance().setCurrentAccount(account);
    }

    private void loadAreaData() {
        // Reading and parsing the asset happen off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sb = new StringBuffer();
                    InputStream is = getAssets().open("crf_cities.json");
                    // The buffer is sized from available(), but the loop reads until -1, so the
                    // whole file is read even if that first estimate is low.
                    byte[] temp = new byte[is.available()];
                    int len = -1;
                    while ((len = is.read(temp)) != -1) {
                        sb.append(new String(temp, 0, len, Charset.forName("UTF-8")));
                    }

                    is.close();
                    // Gson parses the JSON array into the province, city and district tree that
                    // loadAddress walks.
                    final ArrayList<AreaEntity> areaEntities = new com.google.gson.Gson().fromJson(sb.toString(),
                            new com.google.gson.reflect.TypeToken<ArrayList<AreaEntity>>() {
                            }.getType());
                    areas = areaEntities;
                    // loadAddress touches views, so it is posted to the main thread, and only
                    // after areas is assigned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAddress();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
