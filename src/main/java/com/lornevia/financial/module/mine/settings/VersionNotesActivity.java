/*
 * Shows the version notes list. A worker thread reads version_tips.json from assets and parses it
 * with Gson into VersionNotesEntity items. It replaces the contents of the notes list that the
 * adapter shares, then posts notifyDataSetChanged through the handler so the adapter refreshes on
 * the handler's thread.
 */
package com.lornevia.financial.module.mine.settings;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.VersionNotesAdapter;
import com.lornevia.financial.entity.VersionNotesEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class VersionNotesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Shared by reference with the adapter; loadVersionNotes refills it in place rather than
     * reassigning it, so the adapter keeps seeing the same list.
     */
    private ArrayList<VersionNotesEntity> notes = new ArrayList<>();
    private VersionNotesAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        setPageName("版本说明");
        return R.layout.activity_version_notes;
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

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the notes list itself, which is still empty here; rows appear only
        // after the later notify.
        adapter = new VersionNotesAdapter(R.layout.item_version_notes, notes);
        mRecyclerView.setAdapter(adapter);

        loadVersionNotes();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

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
     * Created while the activity is constructed, so it posts to that thread's looper.
     * loadVersionNotes uses it to get back from the worker thread.
     */
    private Handler handler = new Handler();


    private void loadVersionNotes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sb = new StringBuffer();
                    InputStream is = getAssets().open("version_tips.json");
                    // The buffer is sized from available(); each chunk read is decoded as UTF-8
                    // and appended until read returns -1.
                    byte[] buffer = new byte[is.available()];
                    int count = 0;
                    while ((count = is.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, count, Charset.forName("UTF-8")));
                    }
                    is.close();
                    String str = sb.toString();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // VersionNotesEntity elements rather than generic maps.
                    ArrayList<VersionNotesEntity> list = new Gson().fromJson(str, new TypeToken<ArrayList<VersionNotesEntity>>() {
                    }.getType());
                    VersionNotesActivity.this.notes.clear();
                    VersionNotesActivity.this.notes.addAll(list);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
