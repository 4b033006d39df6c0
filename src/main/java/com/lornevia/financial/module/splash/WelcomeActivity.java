/*
 * Plays the opening ad passed in the url extra, either as a muted full-screen video or as an
 * image, then moves on to the guide or home. initViews picks the mode from the URL suffix; video
 * ends on completion, error or the skip button, while an image ends after three seconds or on
 * skip. Each of these exits calls goGuideOrHome, which clears the shared Handler and consumes the
 * per-version guide flag. onPause and onResume keep the playback position across a pause.
 */
package com.lornevia.financial.module.splash;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.image.ImageManager;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.service.DownloadVideoService;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.FileProviderUtils;
import com.lornevia.financial.util.LogUtil;

import java.io.File;
import java.lang.reflect.Field;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";
    @BindView(R.id.fullScreenVideoView)
    VideoView mFullScreenVideoView;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.iv_welcome)
    ImageView mIvWelcome;

    private Handler handler = new Handler();// 延时跳转
    /**
     * Playback position in ms captured in onPause; 0 means there is nothing to restore.
     */
    private int savedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Requests for the audio service are answered from the application context, so the
        // AudioManager the VideoView obtains is not tied to this activity; all other services come
        // from the activity context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if ("audio".equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void initViews() {
        String iconUrl = getIntent().getStringExtra("url");
        // A missing or empty url skips the ad entirely.
        if (TextUtils.isEmpty(iconUrl)) {
            goGuideOrHome();
        } else {
            if (iconUrl.endsWith("mp4") || iconUrl.endsWith("MP4")) {
                mFullScreenVideoView.setVisibility(View.VISIBLE);
                mIvWelcome.setVisibility(View.GONE);

                Uri videoUri = null;
                // 获取app专属存储空间
                File privateDirectory = AppUtils.getCacheDirectory(this, null);
                File videoFile = new File(privateDirectory, "welcome.mp4");
                // The cached welcome.mp4 is used only when it exists and the URL stored under
                // videoUrl equals this one; otherwise the URL is streamed.
                if (videoFile.exists() && TextUtils.equals(iconUrl, AppPrefs.getInstance().getString("videoUrl"))) {
                    LogUtil.tag(TAG).e("播放本地视频：" + videoFile.getAbsolutePath());
                    videoUri = FileProviderUtils.getUriForFile(this, videoFile);
                } else {
                    LogUtil.tag(TAG).e("播放网络视频：" + iconUrl);
                    videoUri = Uri.parse(iconUrl);
                }
                mFullScreenVideoView.start();
                mFullScreenVideoView.setVideoURI(videoUri);
                mFullScreenVideoView.requestFocus();

                mFullScreenVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        goGuideOrHome();
                    }
                });
                mFullScreenVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        LogUtil.tag(TAG).e("what = " + what + ", extra = " + extra);
                        goGuideOrHome();
                        return false;
                    }
                });
                // Muting is applied twice: here through the player reached by reflection, and
                // again in onPrepared on the prepared player.
                setVideoVolume(0f, mFullScreenVideoView);
                mFullScreenVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0f, 0f);
                        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                switch (what) {
                                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                        // Clears the view's background color once the first video
                                        // frame renders, so the frames show through it.
                                        mFullScreenVideoView.setBackgroundColor(Color.TRANSPARENT);
                                        return true;
                                }
                                return false;
                            }
                        });
                    }
                });
            } else {
                LogUtil.tag(TAG).e("加载图片：" + iconUrl);
                mFullScreenVideoView.setVisibility(View.GONE);
                mIvWelcome.setVisibility(View.VISIBLE);

                ImageManager.getInstance().loadImage(mIvWelcome, iconUrl);

                // The image path has no completion event, so a 3000 ms timer ends it;
                // goGuideOrHome removes this timer if skip is pressed first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goGuideOrHome();
                    }
                }, 3000);
            }
        }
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

    @OnClick(R.id.tv_skip)
    void onClick() {
        // Every click is tracked, but navigation runs only when isFastClick(1000) returns false.
        EventTracker.trackEvent(this, "WELCOME_VIDEO_JUMP_EVENT", "视频的跳过按钮");// 视频的跳过按钮
        if (!AppUtils.isFastClick(1000)) {
            goGuideOrHome();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Position 0 is skipped, so an image-only page or a video paused at its very start is not
        // restarted here.
        if (savedPosition > 0) {
            mFullScreenVideoView.start();
            mFullScreenVideoView.seekTo(savedPosition);
            savedPosition = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pause so onResume can seek back to it.
        savedPosition = mFullScreenVideoView.getCurrentPosition();
        mFullScreenVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFullScreenVideoView.stopPlayback();
    }

    private void goGuideOrHome() {
        boolean guide = AppPrefs.getInstance().isGuide(AppInfoUtil.getVersionCode());
        // Removing all callbacks stops the image timer from causing a second navigation after a
        // skip, completion or error.
        handler.removeCallbacksAndMessages(null);
        // When the flag is set it is cleared before the guide is started.
        if (guide) {
            // 设置已经加载过引导图
            AppPrefs.getInstance().setGuide(false, AppInfoUtil.getVersionCode());
            //初次加载应用,跳转引导页面
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void startVideoDownload(String url) {
        Intent intent = new Intent(this, DownloadVideoService.class);
        intent.putExtra("url", url);
        startService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the ad shows; other keys return false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending image timer if the activity is destroyed before it fires.
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * 通过反射设置VideoView内部MediaPlayer的音量
     */
    public void setVideoVolume(float leftVolume, Object object) {
        // Reads VideoView's private mMediaPlayer field by reflection and sets both channels to
        // leftVolume; any failure, such as a missing field or a null player, is caught and leaves
        // the volume unchanged.
        try {
            // 获取VideoView中的MediaPlayer对象
            Class<?> baseClass = Class.forName("android.widget.VideoView");
            Field mMediaPlayer = baseClass.getDeclaredField("mMediaPlayer");
            mMediaPlayer.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) mMediaPlayer.get(object);
            mediaPlayer.setVolume(leftVolume, leftVolume);
        } catch (Exception e) {
        }
    }

}
