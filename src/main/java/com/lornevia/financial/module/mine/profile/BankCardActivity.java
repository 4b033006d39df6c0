/*
 * Shows the signed-in user's bank cards and the state of a card replacement request, and reacts
 * when a replacement succeeds. initData calls loadBankCards, which fetches a ChangeBankCardEntity
 * for the current user id. On result "0000" it stores the data in cardData, and showReplaceStatus
 * then sets the banners, the replace button and the list for status "0", "1" or "2". A
 * ReplaceBankCardSuccessEvent from RxBus sets pendingBankCardUpdate and reloads, so the next
 * status "0" reply lets updateAccountBankCard copy the first active card into the stored account.
 * A per-phone preference remembers that the failure banner was dismissed.
 */
package com.lornevia.financial.module.mine.profile;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.adapter.BankCardAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.ChangeBankCardEntity;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.entity.event.ReplaceBankCardSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.MultipleStatusView;

import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的银行卡
 */

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bank_card_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_bank_card_replace_bank_card)
    TextView replase_tv;
    @BindView(R.id.bank_card_replace_wait_for_ll)
    LinearLayout wait_for_ll;
    @BindView(R.id.bank_card_replace_fail_ll)
    LinearLayout replase_fail_ll;
    @BindView(R.id.my_bank_card_multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    /**
     * Set only by the replace-success event and cleared only after the stored account's card
     * number changes, so opening the page normally with status "0" does not rewrite the account;
     * if the numbers already match, the flag stays set.
     */
    private boolean pendingBankCardUpdate = false;

    /**
     * Data from the last "0000" reply; null until the first one arrives, and showActiveCards
     * shortens its card list in place.
     */
    private ChangeBankCardEntity.DataBean cardData;

    @Override
    protected int getLayoutId() {
        setPageName("我的银行卡");
        return R.layout.activity_bank_card;
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        //订阅替换银行卡
        subscribeReplaceBankCardEvent();

        // Only the no-network retry view triggers a reload; clicks from any other id fall through
        // without a request.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_no_network_retry:
                        loadBankCards();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initData() {
        loadBankCards();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen calls RetrofitHelper directly, so it has no presenter.
        return null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One handler serves both the failure-banner close view and the replace button, split by view
     * id.
     */
    @OnClick({R.id.bank_card_replace_fail_close, R.id.my_bank_card_replace_bank_card})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bank_card_replace_fail_close:
                //记录当前用户已关闭换卡失败提示
                String s = AppPrefs.getInstance().getCurrentAccount().getPhone() + "replace_bank_card_fail";
                AppPrefs.getInstance().setBoolen(s, true);
                replase_fail_ll.setVisibility(View.GONE);
                break;
            case R.id.my_bank_card_replace_bank_card:
                Intent intent = new Intent(this, ReplaceBankCardSubmitInfoActivity.class);
                // The first card's bank picture URL is passed only when the list is non-empty;
                // after status "0" or "2" this is the first card left once flagged cards were
                // removed.
                if (cardData != null && cardData.getCardList() != null && cardData.getCardList().size() > 0) {
                    intent.putExtra("bankPicUrl",cardData.getCardList().get(0).getBankPicUrl());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loadBankCards() {
        // The content view is shown before each request, so a retry from the error view clears the
        // error state; the failure paths below switch back with showError.
        mMultipleStatusView.showContent();
        String customerUid = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().fetchChangeBankCard(customerUid, this, new BaseSubscriber<ChangeBankCardEntity>(this, false) {
            @Override
            protected void onSuccess(ChangeBankCardEntity changeBankCardEntity) {
                // "0000" is the only result treated as success; any other result shows the error
                // view and the server message, and cardData keeps its previous value.
                if (TextUtils.equals("0000", changeBankCardEntity.getResult())) {
                    cardData = changeBankCardEntity.getData();
                    showReplaceStatus();
                } else {
                    mMultipleStatusView.showError();
                    ToastUtil.show(changeBankCardEntity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mMultipleStatusView.showError();
            }
        });
    }


    /**
     * 根据换卡状态刷新界面
     */
    private void showReplaceStatus() {
        if (cardData != null) {
            // Any status string other than "0", "1" or "2" leaves the banners, button and list
            // unchanged.
            switch (cardData.getStatus()) {
                case "0"://成功
                    // showActiveCards must run first. It removes the cards flagged "1", so get(0)
                    // in updateAccountBankCard reads the first remaining card.
                    showActiveCards();
                    updateAccountBankCard();
                    break;
                case "1"://等待
                    // While waiting, the pending banner replaces the failure banner, the replace
                    // button is disabled, and the unfiltered list is shown, including cards
                    // flagged "1".
                    wait_for_ll.setVisibility(View.VISIBLE);
                    if (replase_fail_ll.getVisibility() == View.VISIBLE){
                        replase_fail_ll.setVisibility(View.GONE);
                    }
                    replase_tv.setEnabled(false);
                    setupRecyclerView(cardData.getCardList());
                    break;
                case "2"://失败
                    // On failure, the banner appears only if this phone's dismissal flag is false;
                    // the waiting banner is hidden and showActiveCards re-enables the button.
                    String s = AppPrefs.getInstance().getCurrentAccount().getPhone() + "replace_bank_card_fail";
                    System.out.println("isShowReplaceBankFailTips:"+AppPrefs.getInstance().getBoolen(s));
                    if (!AppPrefs.getInstance().getBoolen(s)) {
                        replase_fail_ll.setVisibility(View.VISIBLE);
                    }
                    if (wait_for_ll.getVisibility() == View.VISIBLE){
                        wait_for_ll.setVisibility(View.GONE);
                    }
                    showActiveCards();
                    break;
            }
        }
    }

    /**
     * 换卡成功后更新本地账户的银行卡信息
     */
    private void updateAccountBankCard() {
        // Needs the pending flag and a non-empty list. It compares the stored card number with the
        // first card's open number and writes only when they differ; for example, an unchanged
        // number leaves the account and flag as they are.
        if (pendingBankCardUpdate && cardData.getCardList()!= null && cardData.getCardList().size() !=0) {
            ChangeBankCardEntity.DataBean.BankCardDataBean bankCardData = cardData.getCardList().get(0);
            if (bankCardData != null){
                if (!TextUtils.equals(AppPrefs.getInstance().getCurrentAccount().getBankCardNo(), bankCardData.getOpenBankCardNo())) {
                    UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                    account.setBankCode(bankCardData.getBankCode());
                    account.setBankCardNo(bankCardData.getOpenBankCardNo());
                    AppPrefs.getInstance().setCurrentAccount(account);
                    // Other screens learn of the change through this event, which carries the
                    // field name "bankCard" and the new number.
                    RxBus.getInstance().post(new ModifyUserInfoEvent("bankCard", account.getBankCardNo()));
                    pendingBankCardUpdate = false;
                }
            }
        }
    }


    /**
     * Re-enables the replace button and removes cards whose cardFlag is "1" from cardData's own
     * list. Later reads of that list, including the one in OnClick, see the shortened list. A
     * null card list is left as it is.
     */
    private void showActiveCards() {
        replase_tv.setEnabled(true);
        if (cardData.getCardList() != null) {
            Iterator<ChangeBankCardEntity.DataBean.BankCardDataBean> it = cardData.getCardList().iterator();
            while (it.hasNext()) {
                ChangeBankCardEntity.DataBean.BankCardDataBean s = it.next();
                // TextUtils.equals treats a null flag as not equal to "1", so cards without a flag
                // are kept.
                if (TextUtils.equals("1",s.getCardFlag())){
                    it.remove();
                }
            }
        }
        setupRecyclerView(cardData.getCardList());
    }

    private void setupRecyclerView(List<ChangeBankCardEntity.DataBean.BankCardDataBean> cardList) {
        // Each call builds a new layout manager and adapter instead of updating the old one,
        // passing cardData's status with the list; it reads cardData, so callers run it only after
        // cardData is set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        BankCardAdapter adapter = new BankCardAdapter(R.layout.bank_card_list_item, cardList, cardData.getStatus());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 替换银行卡成功监听
     */
    private void subscribeReplaceBankCardEvent() {
        // On each success event, the activity disables the button until the reload re-enables it
        // for status "0" or "2", marks the account update as pending, and fetches the cards again.
        RxBus.getInstance().toObservable(ReplaceBankCardSuccessEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1<ReplaceBankCardSuccessEvent>() {
                    @Override
                    public void call(ReplaceBankCardSuccessEvent event) {
                        LogUtil.tag("TAG").e("receive replace event");
                        pendingBankCardUpdate = true;
                        replase_tv.setEnabled(false);
                        loadBankCards();
                    }
                });
    }
}
