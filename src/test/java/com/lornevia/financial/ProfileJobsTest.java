/*
 * Runs profile-area flows end to end through real activities against StubServer, which JobTestBase
 * restarts and resets before each test. Most tests reach the profile screen from the Me tab with
 * open(), which taps a view, reads the intent the app started and builds that activity. After each
 * step, settle() lets network calls and the main looper finish. Each flow is checked twice: on
 * screen (field text, toasts, dialogs) and in the StubServer user record or the AppPrefs account,
 * so it passes only when both agree. Gallery and crop steps are answered with receiveResult and
 * small PNG files written to the app's cache folder.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.module.mine.profile.AddShippingAddressActivity;
import com.lornevia.financial.module.mine.profile.BankCardActivity;
import com.lornevia.financial.module.mine.profile.ModifyEmailAddressActivity;
import com.lornevia.financial.module.mine.profile.ProfileActivity;
import com.lornevia.financial.module.mine.profile.ReplaceBankCardFeedBackActivity;
import com.lornevia.financial.module.mine.profile.ReplaceBankCardImgActivity;
import com.lornevia.financial.module.mine.profile.ReplaceBankCardSubmitInfoActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.widget.dialog.ReplaceBankCradSuccessDialog;
import com.lornevia.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Jobs of the profile area, each from the Me tab: profile and avatar, bank card replacement,
 * e-mail, shipping address and the risk assessment page.
 */
public class ProfileJobsTest extends JobTestBase {

    /**
     * Reads a TextView inside a dialog. An id that is missing gives a NullPointerException, and a
     * view that is not a TextView gives a ClassCastException.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Logs the seed user in, opens the Me tab, taps the avatar and builds whatever screen that tap
     * started. T is inferred as ProfileActivity, so a tap that starts another screen fails with a
     * ClassCastException here.
     */
    private ProfileActivity profile() throws Exception {
        return open(meTab(), R.id.iv_avatar);
    }

    /** A small PNG, as the gallery hands it back. */
    private File picture(String name) throws Exception {
        // FileOutputStream truncates an existing file, so calling this twice with the same name
        // overwrites the earlier picture.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x40 bitmap is saved as lossless PNG, and the quality argument has no
            // effect for PNG. The file name's extension does not change the format: "card.jpg"
            // still holds PNG bytes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the entry of the latest option picker (first row of each column). */
    private static void pickFirstOption() {
        // Must follow the click that opened the picker, because it takes whichever dialog was
        // shown most recently.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. The
        // cast works because found is created as an ArrayList.
        picker.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The rows are never scrolled, so the first entry of each column stays selected. get(0)
        // throws if the picker has no confirm button.
        found.get(0).performClick();
        settle();
    }

    @Test
    public void profileShowsUserAndUploadsPickedAvatar() throws Exception {
        // The name, ID and card number checked below come from the StubServer seed record of
        // SEED_PHONE.
        ProfileActivity profile = profile();
        assertEquals("张三", text(profile, R.id.tv_name));
        assertEquals("110101199001011234", text(profile, R.id.tv_id));
        assertEquals("6222020000000000001", text(profile, R.id.tv_bank_card));

        // Permission is granted before the tap, so the screen goes straight to its chooser dialog
        // instead of a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile, R.id.ll_avatar);
        // tv_picture is the chooser's gallery entry; it starts a pick intent for a result instead
        // of opening a screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // mkdirs returns false without failing when the folder already exists, so this step also
        // works when an earlier test created it.
        new File(AppConstants.BASE_DIR).mkdirs();
        // receiveResult calls the screen's onActivityResult for the pending pick request, with the
        // file URI as the returned data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("me.png"))));
        settle();

        assertEquals("头像设置成功", latestToast());
        // The URL is read back from StubServer after the upload. Passing it as the assert message
        // shows the actual value if the check fails.
        String head = StubServer.user(SEED_PHONE).get("headImgUrl").getAsString();
        assertTrue(head, head.contains("/files/upload"));
        // The stored account must hold exactly the URL the server recorded, not the local file.
        assertEquals(head, AppPrefs.getInstance().getCurrentAccount().getHeadUrl());
    }

    @Test
    public void replaceBankCardWithNewCardAndSmsCode() throws Exception {
        ProfileActivity profile = profile();
        BankCardActivity cards = open(profile, R.id.ll_bank_card);
        // The seed user has exactly one card, so the list adapter holds one row.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) cards.findViewById(R.id.bank_card_recyclerView))
                .getAdapter().getItemCount());
        ReplaceBankCardSubmitInfoActivity submit = open(cards, R.id.my_bank_card_replace_bank_card);
        type(submit, R.id.et_bank_card_no, "6217000000000000012");
        // settle() runs the card-number lookup that the typing triggers, which fills in the bank
        // name checked on the next line.
        settle();
        assertEquals("建设银行", text(submit, R.id.replace_bank_card_et_bank_name));
        click(submit, R.id.ll_account_location);
        pickFirstOption();
        // With the first row of both columns chosen, the location text is province and city joined
        // with no separator.
        assertEquals("北京市北京市", text(submit, R.id.tv_bank_location));
        click(submit, R.id.tv_auth_code);
        assertEquals(app.getString(R.string.please_check_the_message_has_been_sent), latestToast());
        // StubServer keeps the code it "sent", so the test types the same code a user would read
        // from the SMS.
        type(submit, R.id.et_auth_code, StubServer.lastSmsCode(SEED_PHONE));
        click(submit, R.id.replace_bank_card_info_submit);

        Intent next = nextStarted();
        assertEquals(ReplaceBankCardFeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("银行卡更换成功！", text(start(ReplaceBankCardFeedBackActivity.class, next), R.id.tv_feedback_title));
        // The submit screen starts the feedback page and finishes itself in the same step.
        assertTrue(submit.isFinishing());
        assertEquals("6217000000000000012", StubServer.user(SEED_PHONE).get("bankCardNo").getAsString());
        // the card page reloads on the event; the profile row follows the new card
        assertEquals("6217000000000000012", AppPrefs.getInstance().getCurrentAccount().getBankCardNo());
        // The profile screen built at the start of the test is still alive, and its row shows the
        // new card without being rebuilt.
        assertEquals("6217000000000000012", text(profile, R.id.tv_bank_card));
    }

    @Test
    public void replaceBankCardRefusesWrongInput() throws Exception {
        // Chains two taps: profile, then the card list, then the replacement form.
        ReplaceBankCardSubmitInfoActivity submit = open(open(profile(), R.id.ll_bank_card), R.id.my_bank_card_replace_bank_card);
        // An empty card number is refused at submit before any other check.
        click(submit, R.id.replace_bank_card_info_submit);
        assertEquals("请输入银行卡号", latestToast());
        // This number fails the Luhn check: counting from the right, the doubled digits 2, 2, 2
        // give 4+4+4, the others give 9+0+2+6, and the total of 29 is not a multiple of ten.
        type(submit, R.id.et_bank_card_no, "6222020000000000009");
        settle();
        click(submit, R.id.tv_auth_code);
        // With no location picked, that is reported first, before the card itself is judged.
        assertEquals("请选择开户地址", latestToast());
        click(submit, R.id.ll_account_location);
        pickFirstOption();
        click(submit, R.id.tv_auth_code);
        assertEquals("对不起，银行卡信息有误", latestToast());
        // a Luhn-valid card of a bank the server does not take
        type(submit, R.id.et_bank_card_no, "6225000000000000007");
        settle();
        click(submit, R.id.tv_auth_code);
        assertEquals("对不起，暂不支持您的卡种，请更换银行卡", latestToast());
        // A valid number of a supported bank, so the only remaining fault at submit is the empty
        // code.
        type(submit, R.id.et_bank_card_no, "6217000000000000012");
        settle();
        click(submit, R.id.replace_bank_card_info_submit);
        assertEquals("验证码不能为空", latestToast());
        // JsonObject.get returns null for an absent member, so this proves no refused attempt
        // reached the server's replace step.
        assertEquals(null, StubServer.user(SEED_PHONE).get("newCard"));
    }

    @Test
    public void replaceBankCardPhotoIsUploadedAndShowsSuccess() throws Exception {
        // the intent the submit screen prepares for the photo step (it starts the feedback page)
        loginSeedUser();
        // StubServer.user returns the record that the server itself updates, so the asserts at the
        // end read the server's changes from this same object.
        JsonObject user = StubServer.user(SEED_PHONE);
        // These two properties make the server treat the earlier form step as already done and
        // confirmed.
        user.addProperty("newCard", "6217000000000000012");
        user.addProperty("newCardConfirmed", true);
        Intent intent = new Intent(app, ReplaceBankCardImgActivity.class)
                .putExtra("openBankCardName", "*三").putExtra("newBankCardNo", "6217000000000000012")
                .putExtra("newCityId", "1000");
        ReplaceBankCardImgActivity photo = start(ReplaceBankCardImgActivity.class, intent);
        // Submitting with no picture chosen is refused before any upload.
        click(photo, R.id.replace_bank_card_submit);
        assertEquals("图片不存在,请重新选择", latestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage is reported as mounted so the screen goes on to the chooser with external
        // storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(photo, R.id.replace_bank_card_img_click);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("card.jpg"))));
        // After the gallery result the screen asks for a crop, so a second result request is
        // queued.
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs, so the test puts the cropped picture itself at the fixed path the
        // screen reads; the file holds PNG bytes despite its name.
        File cropped = new File(AppConstants.BASE_DIR + "/bankCard/replaseImg.JPEG");
        java.nio.file.Files.copy(picture("cropped.png").toPath(), cropped.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries an empty intent; the screen reads the image from that fixed
        // path.
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        // The submit button is only enabled once a cropped image is in place.
        assertTrue(photo.findViewById(R.id.replace_bank_card_submit).isEnabled());
        click(photo, R.id.replace_bank_card_submit);

        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof ReplaceBankCradSuccessDialog && success.isShowing());
        // After a successful submit, the server record shows status "0" and the new card as the
        // current one.
        assertEquals("0", user.get("changeCardStatus").getAsString());
        assertEquals("6217000000000000012", user.get("bankCardNo").getAsString());
    }

    @Test
    public void emailIsAddedThenChanged() throws Exception {
        ProfileActivity profile = profile();
        // The address is cleared on the server so the flow starts from a user with no e-mail.
        StubServer.user(SEED_PHONE).addProperty("email", "");
        ModifyEmailAddressActivity add = open(profile, R.id.ll_email);
        assertEquals("添加邮箱地址", text(add, R.id.tv_title));
        click(add, R.id.btn_send_email);
        assertEquals("邮箱地址不能为空", latestToast());
        // An address whose domain has no dot is refused; the next one, with a dot, passes.
        type(add, R.id.et_email, "zhang@mail");
        click(add, R.id.btn_send_email);
        assertEquals("请输入正确的邮箱地址", latestToast());
        type(add, R.id.et_email, "zhang@mail.example");
        click(add, R.id.btn_send_email);
        // A successful send shows a dialog that names the address; confirming it only closes the
        // dialog, because the server already has the address.
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(text(sent, R.id.tv_email_content).contains("zhang@mail.example"));
        sent.findViewById(R.id.tv_email_confirm).performClick();
        assertFalse(sent.isShowing());
        assertEquals("zhang@mail.example", StubServer.user(SEED_PHONE).get("email").getAsString());

        // A new profile screen is built so that it loads the saved address from the server.
        add.finish();
        ProfileActivity again = start(ProfileActivity.class);
        assertEquals("zhang@mail.example", text(again, R.id.tv_email));
        // With an address on file, the e-mail row opens a screen that shows it; its edit icon
        // leads back to the modify screen in change mode.
        Activity shown = open(again, R.id.ll_email);
        assertEquals("zhang@mail.example", text(shown, R.id.tv_email_address));
        ModifyEmailAddressActivity change = open(shown, R.id.iv_edit);
        assertEquals("修改邮箱地址", text(change, R.id.tv_title));
        type(change, R.id.et_email, "zhang@new.example");
        click(change, R.id.btn_send_email);
        // The change reaches the server straight from the send tap; no dialog is tapped this time.
        assertEquals("zhang@new.example", StubServer.user(SEED_PHONE).get("email").getAsString());
    }

    @Test
    public void shippingAddressIsAddedThenEdited() throws Exception {
        ProfileActivity profile = profile();
        Activity list = open(profile, R.id.ll_address);
        // With no saved address, the add row is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_add_address).getVisibility());
        AddShippingAddressActivity add = open(list, R.id.ll_add_address);
        assertEquals("新增收货地址", text(add, R.id.tv_title));
        type(add, R.id.et_contact, "张三");
        type(add, R.id.et_phone, "1380000");
        click(add, R.id.tv_save);
        // A seven-digit phone number is refused, then the area is required before the save goes
        // through.
        assertEquals("请输入正确的手机号", latestToast());
        type(add, R.id.et_phone, "13800000000");
        click(add, R.id.tv_save);
        assertEquals("请选择地区", latestToast());
        click(add, R.id.ll_select_area);
        pickFirstOption();
        assertEquals("北京市北京市东城区", text(add, R.id.tv_select_area));
        // Picking the first area also fills in its postal code.
        assertEquals("100000", text(add, R.id.et_postal_code));
        type(add, R.id.et_address, "景山前街4号");
        click(add, R.id.tv_save);
        // A successful save finishes the form.
        assertTrue(add.isFinishing());
        JsonObject saved = StubServer.user(SEED_PHONE).getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("110101", saved.get("districtCode").getAsString());
        // The profile row masks the address: it keeps the first three and the last three
        // characters around six asterisks, for the 14-character address saved here as for the
        // 16-character one later.
        assertEquals("北京市******街4号", text(profile, R.id.tv_address));

        Activity shown = open(profile, R.id.ll_address);
        assertEquals("北京市北京市东城区景山前街4号", text(shown, R.id.tv_address));
        AddShippingAddressActivity edit = open(shown, R.id.ll_modify_address);
        assertEquals("修改收货地址", text(edit, R.id.tv_title));
        type(edit, R.id.et_address, "东华门大街1号");
        click(edit, R.id.tv_save);
        // The edit replaces the existing entry instead of adding a second one.
        assertEquals(1, StubServer.user(SEED_PHONE).getAsJsonArray("addresses").size());
        // The object read before the edit now shows the new street, so the server updated the
        // entry in place.
        assertEquals("东华门大街1号", saved.get("address").getAsString());
        assertEquals("北京市******街1号", text(profile, R.id.tv_address));
    }

    @Test
    public void riskAssessmentPageUpdatesTheUser() throws Exception {
        ProfileActivity profile = profile();
        click(profile, R.id.ll_risk_assessment);
        Intent next = nextStarted();
        // The page URL starts with the configured risk URL, so any query appended to it still
        // passes.
        assertTrue(next.getStringExtra("url").startsWith(AppConstants.RISK_ASSESSMENT_URL));
        final List<Object> events = new ArrayList<>();
        // The subscription is made before the page is built, so an event the page posts while it
        // runs or closes is caught.
        RxBus.getInstance().toObservable(RefreshUserInfoEvent.class).subscribe(new Action1<RefreshUserInfoEvent>() {
            @Override
            public void call(RefreshUserInfoEvent event) {
                events.add(event);
            }
        });
        // The controller is kept so the test can later drive the page through pause, stop and
        // destroy itself.
        ActivityController<RiskAssessmentActivity> page = Robolectric.buildActivity(RiskAssessmentActivity.class, next).setup();
        settle();
        WebView web = (WebView) page.get().findViewById(R.id.webView);
        assertEquals(next.getStringExtra("url"), web.getUrl());
        // The page registers a JavaScript interface under the name "Android"; the test calls it as
        // page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        assertNotNull(bridge);
        // the questionnaire ends on its result page, which tells the app the new level and closes
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConstants.H5_BASE_URL + "evaluating_result.html");
        // The bridge type is only known at runtime, so callNative is found by reflection. It takes
        // a JSON text with methodName and data.
        java.lang.reflect.Method callNative = bridge.getClass().getMethod("callNative", String.class);
        callNative.invoke(bridge, "{\"methodName\":\"resetRiskLevel\",\"data\":\"3\"}");
        callNative.invoke(bridge, "{\"methodName\":\"finishCurrentPage\",\"data\":\"\"}");
        settle();
        assertTrue(page.get().isFinishing());
        assertEquals("3", AppPrefs.getInstance().getCurrentAccount().getRiskLevel());
        // The level "3" from the script is stored on the account, and riskConfirm becomes 2.
        assertEquals(2, AppPrefs.getInstance().getCurrentAccount().getRiskConfirm());
        page.pause().stop().destroy();
        // Events are counted after destroy, so one posted while closing also counts; exactly one
        // is expected.
        assertEquals(1, events.size());
        // a screen left before any page was loaded closes as well
        Robolectric.buildActivity(RiskAssessmentActivity.class, new Intent(app, RiskAssessmentActivity.class)).setup().destroy();
    }
}
