/*
 * Routes an incoming deep-link URI to one of this app's activities and then closes itself.
 * initViews treats the URI's first path segment as a fully qualified class name. It starts that
 * class only when isAppActivity finds it as an activity of this app, and opens SplashActivity for
 * any other URI. The query values and path are only logged.
 */
package com.lornevia.financial.module.deeplink;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.splash.SplashActivity;
import com.lornevia.financial.util.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class DeepLinkActivity extends BaseActivity{
   @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_link;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        // Without a data URI nothing runs, so this method does not finish the activity.
        if(getIntent()!=null&&getIntent().getData()!=null){
            List<String>plist=getIntent().getData().getPathSegments();
            String refer = getIntent().getData().getQueryParameter("refer");
            String id = getIntent().getData().getQueryParameter("objId");
            String path=getIntent().getData().getPath();

            try {
                // the first path segment names the activity class to open
                Intent intent;
                // An empty path, or a name the package manager does not list, falls back to the
                // splash screen.
                if(plist!=null&&plist.size()!=0&&isAppActivity(plist.get(0))){

                    intent=  new Intent(this, Class.forName(plist.get(0)));
                }else {
                    intent=  new Intent(this, SplashActivity.class);
                }
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtil.log("refer:"+e.getMessage());
            }finally {
                // This runs whether or not the start succeeded, so the screen closes after
                // handling a URI even when the class lookup fails.
                finish();
            }

            LogUtil.log("refer:plist："+new Gson().toJson(plist));
            LogUtil.log("refer:"+refer+"   path:"+path+"   id:"+id);
        }
    }

    /**
     * Returns true when getActivityInfo resolves the name against this app's package;
     * NameNotFoundException means no such activity is declared.
     */
    private boolean isAppActivity(String name) {
        try {
            getPackageManager().getActivityInfo(new ComponentName(this, name), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
