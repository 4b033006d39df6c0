/*
 * Shows a deprecated screen with a heading message above a table filled from a ZqqdEntity.
 * initViews sets up the toolbar, whose back arrow finishes the activity, and a RecyclerView backed
 * by TableRecyclerViewAdapter with header and footer rows. initData then either opens
 * LoginActivity when the stored access token is empty, or requests data for the current user id
 * through RetrofitHelper. On success the response message fills the heading and the whole entity
 * goes to the adapter. No presenter is used.
 */
package com.lornevia.financial.module.invest;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.ZqqdEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.CustomToolBar;
import com.lornevia.financial.widget.DividerItemDecoration;
import com.lornevia.financial.widget.TableRecyclerViewAdapter;
import com.google.gson.Gson;

@Deprecated
public class ZqqdNoticeActivity extends BaseActivity {

    private CustomToolBar toolBar;
    private RecyclerView recyclerView;
    /**
     * fetchNotice's callback writes to this adapter and to messageText, so initViews must have set
     * both before initData starts a request.
     */
    private TableRecyclerViewAdapter adapter;
    private TextView messageText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zqqd_notice;
    }

    @Override
    protected void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.ic_back_black);
        toolBar.setToolBarTitle("债权清单确认");
        toolBar.setToolBarTitleColor(getResources().getColor(R.color.colorPrimaryTitle));
        toolBar.setToolBarTitleSize(17.0F);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Heading view that receives the message field of the response.
        messageText = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_table);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TableRecyclerViewAdapter(this);
        adapter.setShowHeader(true);
        adapter.setShowFooter(true);
        recyclerView.setAdapter(adapter);
        // The divider thickness is 1 dp converted to pixels with DensityUtil, drawn in
        // color_table_red. The other int argument is passed unchanged to DividerItemDecoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                DensityUtil.dp2px(this, 1.0F), R.color.color_table_red));
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty treats both null and "" as empty. On that path LoginActivity is
        // started without finishing this screen, and no request is made, so the table stays empty.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            fetchNotice();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen calls RetrofitHelper directly instead of going through
        // a presenter.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after the base status bar setup, so this colour is applied last. The trailing 0 is
        // passed unchanged to StatusBarUtil.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    private void fetchNotice() {
        // Only the stored user id of the current account is passed with the request, together with
        // this activity.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        // The subscriber receives this activity and true. A successful response goes to onSuccess,
        // and an error status goes to handleHttpStatus.
        RetrofitHelper.getInstance().fetchZqqd(userId, this, new BaseSubscriber<ZqqdEntity>(this, true) {
            @Override
            protected void onSuccess(ZqqdEntity zqqdEntity) {
                // The heading is set before the adapter receives the entity. Both use the same
                // response object.
                messageText.setText(zqqdEntity.getMessage());
                adapter.setData(zqqdEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                // An error status only shows its message in a toast. The heading and table keep
                // whatever they showed before.
                ToastUtil.show(httpStatus.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private void showSampleNotice() {
        String jsonFromJavaString = "{\n" +
                "    \"details\": [\n" +
                "        {\n" +
                "            \"number\": \"001\",\n" +
                "            \"loanerName\": \"李晓晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"XXXXXXX\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"002\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"YYYYYYY\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"number\": \"003\",\n" +
                "            \"loanerName\": \"李晓\",\n" +
                "            \"loanAmount\": \"1000.00\",\n" +
                "            \"InterestAmount\": \"100.00\",\n" +
                "            \"loanNo\": \"ZZZZZZZ\",\n" +
                "            \"memory\": \"备注\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"message\": \"尊敬的用户：\\n\\n此清单为截止到1%$年2%$月3%$日最新的债权清单，请您认真查看，并确认。确认之后以此金额加入到共赢计划成为有限合伙人。\",\n" +
                "    \"totalAmount\": \"10000.00\"\n" +
                "}";
        ZqqdEntity zqqdEntity = new Gson().fromJson(jsonFromJavaString, ZqqdEntity.class);
        messageText.setText(zqqdEntity.getMessage());
        adapter.setData(zqqdEntity);
    }
}
