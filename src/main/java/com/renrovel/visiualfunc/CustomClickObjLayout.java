/*
 * Builds a full-screen form for naming the element picked with the circle: a centred title, a
 * cropped screenshot of the element, a name field and Save and Cancel buttons. The constructor
 * reads OverlayHelper.selectedObject, so a selection must exist before it is created. Save passes
 * the name to OverlayHelper.updateClickObj, closes the form and clears the selection. A background
 * thread then waits up to 2.5 s for saveResult to become non-empty and shows the outcome as a
 * toast on the main thread. bindElement can point an existing form at another element, and
 * onLayout places the children by hand, using their tags.
 */
package com.renrovel.visiualfunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrovel.util.AppContext;

public class CustomClickObjLayout extends LinearLayout {

    /**
     * Used by both buttons to remove this form from the screen.
     */
    WindowManager windowManager=(WindowManager)AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    public EditText nameEdit;
    public ImageView previewImage;

    /**
     * An empty value means no answer yet. The polling thread reads it and the main thread clears
     * it, and volatile makes each read see the latest write across those threads.
     */
    public volatile String saveResult="";


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public CustomClickObjLayout(Context context){
        super(context);
        // For example, a 1080 px screen gives 972 px for the image and the name field, and 486 px
        // for each button.
        int contentWidth=(int)(AppContext.screenWidth*0.9);



        TextView titleView=new TextView(AppContext.getContext());
        // onLayout matches this tag to centre the title across the screen width.
        titleView.setTag("customViewCenterHor");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity=Gravity.CENTER_HORIZONTAL;
        titleView.setText("定制点击元素");
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(25);
        titleView.setLayoutParams(titleParams);
        titleView.requestLayout();

       addView(titleView);


        // Must run before previewImage is used below, because it creates the ImageView when none
        // exists yet.
        captureRegion(OverlayHelper.selectedObject);



        // The preview image is 15% of the screen height tall.
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(contentWidth, (int)(AppContext.screenHeight*0.15));
        previewImage.setLayoutParams(imageViewParams);
        addView(previewImage);

        TextView nameLabelView=new TextView(AppContext.getContext());
        LinearLayout.LayoutParams nameLabelViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLabelView.setText("输入点击对象名称：");
        nameLabelView.setTextColor(Color.BLUE);
        nameLabelView.setTextSize(18);
        nameLabelView.setLayoutParams(nameLabelViewParams);

        addView(nameLabelView);

        nameEdit=new EditText(AppContext.getContext());
        // Starts with the element's own text; bindElement later replaces it with the configured
        // name when one exists.
        nameEdit.setText(OverlayHelper.selectedObject.text);
        nameEdit.setTextColor(Color.BLACK);
        nameEdit.setTextSize(18);

        LinearLayout.LayoutParams nameEditParams=new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        nameEdit.setLayoutParams(nameEditParams);
        addView(nameEdit);


        //添加一个按钮容器
        LinearLayout mainlay=new LinearLayout(AppContext.getContext());
        // onLayout matches this tag to pin the button row near the bottom of the screen instead of
        // stacking it.
        mainlay.setTag("buttonBottom");
        mainlay.setOrientation(LinearLayout.HORIZONTAL);
        // One params object is shared by both buttons, so each is half of contentWidth wide.
        LinearLayout.LayoutParams mainlayParams = new LinearLayout.LayoutParams(contentWidth/2, LayoutParams.WRAP_CONTENT);
        Button buttonSave = new Button(AppContext.getContext());
        mainlay.addView(buttonSave);
        Button buttonDecline = new Button(AppContext.getContext());
        mainlay.addView(buttonDecline);



        buttonSave.setLayoutParams(mainlayParams);
        GradientDrawable buttonSaveBg = createRoundedBackground(Color.YELLOW, Color.BLACK);
        buttonSave.setBackground(buttonSaveBg);
        buttonSave.setTextColor(Color.BLACK);
        buttonSave.setTextSize(20);
        buttonSave.setText("保存");

        buttonDecline.setLayoutParams(mainlayParams);
        GradientDrawable buttonDeclineBg = createRoundedBackground(Color.YELLOW, Color.BLACK);
        buttonDecline.setBackground(buttonDeclineBg);
        buttonDecline.setTextColor(Color.BLACK);
        buttonDecline.setTextSize(20);
        buttonDecline.setText("取消");

        buttonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断输入的名称和已配置的是否是同一个名称
                if(nameEdit.getText().equals(OverlayHelper.clickObjMap.get(OverlayHelper.selectedObject.key))){


                }else {




                    //收集配置信息，并发送到服务器，等待回馈。
                    OverlayHelper.updateClickObj(OverlayHelper.selectedObject.key,nameEdit.getText().toString());


                    //保存之后自动关闭当前悬浮窗
                    OverlayHelper.removeClickObjLayout(windowManager);
                    // The selection is dropped after the form is removed, so the next gesture
                    // starts with none.
                    OverlayHelper.selectedObject=null;




                    // Polls saveResult every 100 ms and stops once it is non-empty or more than
                    // 2500 ms have passed, about 25 checks at most. The wait runs on its own
                    // thread, so the screen stays responsive, and the result is shown on the
                    // main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            // The 2500 ms limit counts from this single start time.
                            long nowtimenow=System.currentTimeMillis();
                            //等待服务器返回通知（收到结果的值为true）
                            while (true){
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The result is checked before the timeout, so an answer arriving
                                // in the last interval still counts.
                                if(saveResult.length()>0){
                                    break;
                                }

                                if(System.currentTimeMillis()-nowtimenow>2500){
                                    break;
                                }
                            }
                            // The toast is posted to the main looper, since the waiting runs on a
                            // plain thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Three outcomes: empty means timeout, "true" means success,
                                    // and any other text is shown as the message with "！"
                                    // appended.
                                    if(saveResult.length()==0){
                                        Toast.makeText(AppContext.getContext(),"网络超时！",Toast.LENGTH_LONG).show();
                                    }else {
                                        if("true".equals(saveResult)){
                                            Toast.makeText(AppContext.getContext(),"配置成功！",Toast.LENGTH_LONG).show();
                                        }else {
                                            Toast.makeText(AppContext.getContext(),saveResult+"！",Toast.LENGTH_LONG).show();
                                        }

                                    }
                                    // Cleared after each toast so the next save starts waiting
                                    // from empty.
                                    saveResult="";
                                }
                            });
                        }
                    }.start();




                }
            }
        });

        buttonDecline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the form without saving and drops the selection.
                OverlayHelper.removeClickObjLayout(windowManager);
                OverlayHelper.selectedObject=null;

            }
        });

        LinearLayout.LayoutParams mainlaylayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainlay.setLayoutParams(mainlaylayoutParams);
        addView(mainlay);
    }

    /**
     * Rounded rectangle with a 20 px corner radius, the given fill and a 3 px border.
     */
    public static GradientDrawable createRoundedBackground(int color,int bordercolor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(20);
        shape.setStroke(3, bordercolor);
        return shape;
    }





    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public  void captureRegion(ClickObjectInfo clickObjectInfo) {
        // 获取屏幕截图
        View rootView = ActivityHolder.getCurrentActivity().getWindow().getDecorView();
        // Destroying the cache before building it forces a fresh snapshot of what is currently on
        // screen rather than an older cached one.
        rootView.setDrawingCacheEnabled(true);
        rootView.destroyDrawingCache();
        rootView.buildDrawingCache();
        // The crop below needs the element's x, y, width and height to lie inside this snapshot;
        // Bitmap.createBitmap throws IllegalArgumentException otherwise.
        Bitmap screenBitmap = rootView.getDrawingCache();
        // 截取指定区域
        Bitmap captureBitmap = Bitmap.createBitmap(screenBitmap,
                (int)clickObjectInfo.x, (int)clickObjectInfo.y,
                clickObjectInfo.width, clickObjectInfo.height);
        screenBitmap.recycle();
        // 显示截图
        if(previewImage==null){
            previewImage=new ImageView(AppContext.getContext());
        }else {
            Bitmap old=previewImage.getDrawingCache();
            if(old!=null){
                old.recycle();
            }

        }

        // The ImageView is created once; later calls through bindElement only swap in the new
        // crop.
        previewImage.setImageBitmap(captureBitmap);
        previewImage.requestLayout();
        GradientDrawable bg = createRoundedBackground(Color.GRAY, Color.BLACK);
        previewImage.setBackground(bg);

    }


    /**
     * Rebinds the form to another element. The image is recaptured only once it exists, and the
     * name field shows the element's text, replaced by its configured name when clickObjMap holds
     * its key.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindElement(ClickObjectInfo clickObjectInfo){
        if(previewImage!=null){
            captureRegion(clickObjectInfo);
        }
        //在编辑中需要显示服务的上次设定的值或者默认的值
        if(nameEdit!=null){
            nameEdit.setText(clickObjectInfo.text);
            if(OverlayHelper.clickObjMap.containsKey(clickObjectInfo.key)){
                nameEdit.setText(OverlayHelper.clickObjMap.get(clickObjectInfo.key));
            }

        }



    }


    /**
     * Opens the soft keyboard only when the input method is not already active for the name field.
     */
    public void showKeyboard(){
        InputMethodManager imm = (InputMethodManager)
                AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive(nameEdit)){
        }else{
            imm.toggleSoftInput(500,InputMethodManager.SHOW_FORCED);
        }
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        // Example: a 1080 px screen gives a 54 px left border, and stacking starts 40 px from the
        // top.
        int border=(int)(AppContext.screenWidth*0.05);
        int offset=40;
        for(int i = 0; i< childCount; i++){
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A stacked child advances the offset by its height plus 15, so an 80 px title puts
            // the next child at 135.
            if("customViewCenterHor".equals(child.getTag())){
                int tempoffset=(AppContext.screenWidth-childWidth)/2;
                // 从左向右，从上到下排放
                child.layout(tempoffset, offset, tempoffset+childWidth,
                        offset+childHeight); offset += childHeight+15;
            }else if("buttonBottom".equals(child.getTag())){
                // Button row top is the screen height minus twice its height, for example 1920 - 2
                // * 120 = 1680. It is based on the screen size, not this view's size, and does not
                // move the offset.
                int tempoffset=AppContext.screenHeight-childHeight*2;
                // 从左向右，从上到下排放
                child.layout(border, tempoffset, border+childWidth,
                        tempoffset+childHeight);

            }else {
                // 从左向右，从上到下排放
                child.layout(border, offset, border+childWidth,
                        offset+childHeight); offset += childHeight+15;
            }



        }
    }


    /**
     * Takes the full size offered by the parent whatever the spec mode, and measures the children
     * with the same specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }




}
