/*
 * Draws a popup bubble for one DayRecord: a light gray rounded box with a triangle pointer at its
 * top, the day label, then one coloured line per series reading "name: value". When posX plus the
 * view width passes the screen width, the box and pointer flip to the right edge. The data field
 * must be set before drawing. Series names and colours come from LineChartView's static lists,
 * read by the same index as the record's values.
 */
package com.renrovel.visiualfunc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.renrovel.util.AppContext;
import com.renrovel.util.AppLog;

public class LineChartPopupDataView extends View {
    LineChartView.DayRecord data;

    public LineChartPopupDataView(Context context){
        super(context);
    }

    public static int grayColor=Color.LTGRAY;
    public static int blackColor=Color.BLACK;

    /**
     * Screen x of the popup's left edge, used only to decide whether to flip to the right side.
     */
    public float posX=0;
    int textStartX=25;

    /**
     * Height of the strip at the top reserved for the pointer; the box starts below it.
     */
    int offsetY=20;



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint=new Paint();//设置画笔工具
        paint.setStrokeWidth(5);//设置线段宽度
        paint.setColor(grayColor);//设置画笔颜色

        // The box is normally inset 20 px from the left, leaving room under the left-hand pointer;
        // when flipped it starts at 0.
        float moveX=offsetY;
        //悬浮窗超出右边界了
        if(posX+getWidth() >AppContext.screenWidth){
            moveX=0;
        }

        AppLog.log("i","drawRoundRect    "+moveX+"   "+offsetY+"   "+(getWidth()-offsetY)+"   "+getHeight());
        canvas.drawRoundRect(moveX,offsetY,getWidth()-offsetY,getHeight(),getWidth()/20,getHeight()/20,paint);

        Path path=new Path();//三角形尖头
        float initMoveX=0;
        float lineX1=30;
        float lineX2=lineX1+40;
        //悬浮窗超出右边界了
        if(posX+getWidth() >AppContext.screenWidth){
            // When flipped, the pointer tip sits at the right edge and its base runs from width -
            // 30 to width - 70.
            initMoveX=getWidth();
            lineX1=initMoveX-30;
            lineX2=lineX1-40;
        }


        path.moveTo(initMoveX,0);
        path.lineTo(lineX1,20);
        path.lineTo(lineX2,20);
       canvas.drawPath(path, paint);//把路径画在画布上

        int startX=textStartX;

        paint.setColor(blackColor);

        // The label size is an eighth of the width, for example 50 px for a 400 px popup.
        paint.setTextSize(getWidth()/8);


        canvas.drawText(data.label,startX,60,paint);
        canvas.drawText("开始",0,0,paint);

        // data.values must hold at least one entry; otherwise maxChar stays 0 and the integer
        // division below throws.
        int maxChar=0;
        for(int i=0;i<data.values.size();i++){
            if((LineChartView.seriesNames.get(i)+": "+data.values.get(i)).length()>maxChar){
                maxChar=(LineChartView.seriesNames.get(i)+": "+data.values.get(i)).length();
            }


        }
        // Sizes the text by the longest line, for example a 400 px width with a 20-character
        // longest line gives 20 px text.
        paint.setTextSize(getWidth()/maxChar);

       // Series lines start at y 100 and sit 40 px apart.
       int space=60;
        for (int i=0;i<data.values.size();i++){
            space+=40;
            paint.setColor(LineChartView.lineColors.get(i));
            canvas.drawText(LineChartView.seriesNames.get(i)+": "+data.values.get(i),startX+10,space,paint);
        }




    }
}
