/*
 * Shows a list of contract rows with a "select all" row above it. The row count comes from four
 * placeholder entries. Tapping the select-all row flips its checkbox. It then writes that checkbox
 * state for every row index into a map shared with the adapter, and the list is redrawn. The
 * screen has no presenter and loads no data.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.SelectForwardContractAdapter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectForwardContractActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<String> items;
    private SelectForwardContractAdapter adapter;
    /**
     * Maps row index (0 to items.size() - 1) to a checked flag. The same map instance is handed to
     * the adapter through setCheckStates.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_forward_contract;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Only the number of entries matters here: four empty strings give four rows, and
        // applySelectAll uses the same count.
        items = new ArrayList<>();
        items.add("");
        items.add("");
        items.add("");
        items.add("");

        adapter = new SelectForwardContractAdapter(R.layout.item_select_forward_contract, items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_all})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // The box is flipped first because applySelectAll reads its new state.
                mCbAll.setChecked(!mCbAll.isChecked());
                applySelectAll();
                break;
        }
    }

    /**
     * Gives every row the current select-all state. For example, with four items and the box now
     * checked, the map becomes {0:true, 1:true, 2:true, 3:true}.
     */
    private void applySelectAll() {
        for (int i = 0; i < items.size(); i++) {
            selectedMap.put(i, mCbAll.isChecked());
            // These two calls run once per row inside the loop. The list ends up matching the full
            // map because the last pass runs after every index has been written.
            adapter.setCheckStates(selectedMap);
            adapter.notifyDataSetChanged();
        }
    }

}
