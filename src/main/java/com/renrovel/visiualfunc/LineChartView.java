/*
 * Draws a two-series line chart, one column per DayRecord. The constructor creates ten records
 * dated one to ten days back, each with one ChartPoint. onDraw rerolls every value with random
 * numbers each time it runs. It then draws the axes, dashed grid lines, arrows, titles, legend and
 * series through drawSeries, followed by the date labels and axis ticks. A touch inside the plot
 * area maps x to a column and passes that column's point and record to OverlayHelper.showPopup.
 * The names, colours and values share one index per series.
 */
package com.renrovel.visiualfunc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;

import com.renrovel.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LineChartView extends View implements View.OnTouchListener{
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint seriesPaint;
    private Paint legendPaint;

    private int pointRadius=6;
    /**
     * Plot bounds are set in onDraw and read by onTouch, so they are zero until the first draw.
     */
    private int plotLeft;
    private int plotRight;
    private int plotTop;
    private int plotBottom;

    /**
     * Pixel height of one grid line, also the pixel height of one valueStep in drawSeries.
     */
    private int gridStep;
    private int columnWidth;

    /**
     * Value per grid line. It is set only while drawing series 0, and the later series are scaled
     * by it.
     */
    private long valueStep=0;

    Random random=new Random();


    /**
     * One point per DayRecord, at the same index; it holds the column's x and the highest point
     * drawn there.
     */
    private List<ChartPoint> points=new ArrayList<ChartPoint>();

    public class ChartPoint{
        public ChartPoint(float x,float y){
            this.pointX=x;
            this.pointY=y;
        }
        public ChartPoint(){

        }

        float pointX;
        float pointY;

    }


    public LineChartView(Context context){
        super(context);
        Date currentDate=new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        for(int i=0;i<10;i++){
            DayRecord temp=new DayRecord();
            // i = 0 is ten days back and i = 9 is one day back, each labelled in MM.dd form.
            Date tempDate=new Date(currentDate.getTime()-24L*3600*1000*(10-i));
            temp.label=sdf.format(tempDate);
            temp.values.add(400000L+random.nextInt(400000));
            temp.values.add(100000L+random.nextInt(100000));
            dayRecords.add(temp);

            points.add(new ChartPoint(0f,0f));


        }


    }

    /**
     * Parallel with seriesNames and with every DayRecord's values list: index 0 is red, index 1 is
     * blue.
     */
    public static List<Integer> lineColors=new ArrayList<>();

    public static List<String> seriesNames=new ArrayList<>();

    static {
        lineColors.add(Color.RED);
        lineColors.add(Color.BLUE);
        seriesNames.add("点击量");
        seriesNames.add("点击用户数");
    }

    public List<DayRecord> dayRecords=new ArrayList<>();

    public class DayRecord{
        public String label;
        public List<Long> values=new ArrayList<>();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int touchX= (int) event.getX();
        int touchY= (int) event.getY();
        Rect controlRect=new Rect(plotLeft,plotTop,plotRight,plotBottom);
        if(controlRect.contains(touchX,touchY)){
            // Example: plotLeft 120, columnWidth 88 and x 400 give column 3.
            int index=(int)((event.getX()-plotLeft)/columnWidth);
            // Integer division makes the columns slightly narrower than the plot, so a touch near
            // the right edge can give an index equal to the record count; it is skipped.
            if(index<dayRecords.size()){
                ChartPoint chartPoint=points.get(index);
                DayRecord dayRecord=dayRecords.get(index);
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                // Passes the view's screen position with the column's point and record, so the
                // popup can be placed in screen coordinates.
                OverlayHelper.showPopup(new ChartPoint(location[0],location[1]),chartPoint,dayRecord,seriesNames);
            }

        }
        return false;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {

        //每次刷新重新初始化数据
        points.clear();
        // Every draw relabels the records, rerolls series 0 to 2000–5999 and series 1 to
        // 1000–1999, and resets the points to zero.
        Date currentDate=new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        for(int i=0;i<dayRecords.size();i++){
            DayRecord temp=dayRecords.get(i);

            Date tempDate=new Date(currentDate.getTime()-24L*3600*1000*(10-i));
            temp.label=sdf.format(tempDate);
            temp.values.clear();
            temp.values.add(2000L+random.nextInt(4000));
            temp.values.add(1000L+random.nextInt(1000));

            points.add(new ChartPoint(0f,0f));
        }
        axisPaint=new Paint();
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(4);

        // Integer division comes first: width 1080 gives left 120 and right 77 * 13 = 1001; height
        // 1000 gives top 100 and bottom 850.
        plotLeft=getWidth()/9;
        plotRight=getWidth()/14*13;
        plotTop=getHeight()/10;
        plotBottom=getHeight()/20*17;

        canvas.drawLine(plotLeft,plotTop,plotLeft,plotBottom,axisPaint);
        canvas.drawLine(plotLeft, plotBottom,plotRight, plotBottom, axisPaint);

        gridPaint=new Paint();

        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(2);



        // Each grid line is 15% of the height apart, four of them above the x axis; with height
        // 1000 they sit at y 700, 550, 400 and 250.
        gridStep=(int)(getHeight()*0.15);
        for(int i=1;i<5;i++){
            int gradientY=(int)(plotBottom-gridStep*i);
            List<Float> lineXs=new ArrayList<>();
            // Dashes are 2 units long with a 1-unit gap, where a unit is 1/150 of plot width, at
            // least 1 px. The start shifts randomly by 0 or 1 unit, and the last dash may run up
            // to 2 units past plotRight.
            int oneAtom=Math.max(1,(plotRight-plotLeft)/150);
            int startX=(int) (plotLeft+random.nextInt(2)*oneAtom);
            int lineLength=oneAtom*2;
            while (startX<plotRight){
                lineXs.add((float)startX);
                lineXs.add((float)gradientY);
                lineXs.add((float)(startX+lineLength));
                lineXs.add((float)gradientY);
                startX+=oneAtom*3;
            }

            float[] points2=new float[lineXs.size()];
            for(int k=0;k<points2.length;k++){
                points2[k]=lineXs.get(k);
            }

            canvas.drawLines(points2, gridPaint);

        }


        //y轴箭头
        Path path=new Path();//三角形尖头

        // Both arrowheads are 28 px long and 28 px wide at the base, drawn beyond the ends of the
        // axes.
        path.moveTo(plotLeft+14,plotTop);
        path.lineTo(plotLeft-14,plotTop);
        path.lineTo(plotLeft,plotTop-28);
        path.close();
        canvas.drawPath(path, axisPaint);//把路径画在画布上

        //x轴箭头
        Path path2=new Path();//三角形尖头

        path2.moveTo(plotRight,plotBottom+14);
        path2.lineTo(plotRight,plotBottom-14);
        path2.lineTo(plotRight+28,plotBottom);
        path2.close();
        canvas.drawPath(path2, axisPaint);//把路径画在画布上

        axisPaint.setTextSize(getHeight()/30);
        //绘制x轴标题
        canvas.drawText("日期",(plotRight- axisPaint.measureText("日期")-20),plotBottom+28, axisPaint);
        //绘制y轴标题
        int y=(int)(plotTop+ axisPaint.measureText("日期")+20);
        // The y title is rotated -90 degrees around its own anchor, and the canvas is turned back
        // so later drawing is unrotated.
        int x2=plotLeft-28;
        canvas.rotate(-90,x2,y);
        canvas.drawText("数值",(x2),(y), axisPaint);
        //恢复画布坐标系
        canvas.rotate(90,x2,y);


        //标注图例需要计算图例所占的整体宽度，然后使其居中
        legendPaint=new Paint();

        legendPaint.setTextSize(getHeight()/20);
        legendPaint.setStrokeWidth(5);
        // Legend width is estimated as text width plus 100 per entry to centre the legend
        // horizontally.
        int wholeWidth=0;
        for(int i=0;i<seriesNames.size();i++){
            wholeWidth+=(100+legendPaint.measureText(seriesNames.get(i)));
        }

        // Computed before the series are drawn because drawSeries needs it; it requires at least
        // one DayRecord.
        columnWidth=(plotRight-plotLeft)/dayRecords.size();
        int startX=(getWidth()-wholeWidth)/2;
        int startY=getHeight()/20*19;
        for(int i=0;i<seriesNames.size();i++){
            legendPaint.setColor(lineColors.get(i));
            legendPaint.setStrokeWidth(5);
            canvas.drawText(seriesNames.get(i), startX, startY, legendPaint);

            int startX1 = (int)(startX + legendPaint.measureText(seriesNames.get(i)) + 10);

            legendPaint.setStrokeWidth(10);
            canvas.drawLine(startX1, startY, startX1 + 30, startY, legendPaint);
            // Each legend entry is the text, a 10 px gap, a 30 px swatch line, then 20 px before
            // the next entry. drawSeries runs inside this loop, so series 0 sets valueStep before
            // series 1 uses it.
            startX=startX1+60;

            //原点坐标X需要加一个columnWidth的一半
            drawSeries(canvas,i);
        }

        Paint dateTextPaint=new Paint();
        dateTextPaint.setStrokeWidth(4);
        dateTextPaint.setColor(Color.BLACK);
        dateTextPaint.setTextSize((getHeight()/20));

        int lastTimeIndex=0;
        //绘制下方5个日期

        int step=1;



        // Up to 7 records label every column; with more, for example 10, the step is 11 / 4 = 2,
        // giving labels at indexes 0, 2, 4, 6 and 8.
        if(dayRecords.size()>7){
            step=(dayRecords.size()+1)/4;
        }

        for(int k=0;k<5;k++){
            // Clamping repeats the last label when five steps overrun, for example indexes 0, 1,
            // 2, 2, 2 with three records.
            if(lastTimeIndex>=dayRecords.size()){
                lastTimeIndex=dayRecords.size()-1;
            }
            String value=dayRecords.get(lastTimeIndex).label;
            AppLog.log("i","绘制下方5个日期   "+step+"    "+value);
            // Centres each label under its column's midpoint, placed below the axis by the width
            // of "M".
            canvas.drawText(value, plotLeft+columnWidth/2+columnWidth*lastTimeIndex-dateTextPaint.measureText(value)/2,
                    plotBottom+dateTextPaint.measureText("M"), dateTextPaint);
            lastTimeIndex+=step;
        }


        // Draws a tick dot on the x axis at each column's x, as set by drawSeries.
        for(ChartPoint point:points){
            canvas.drawCircle(point.pointX, plotBottom, pointRadius, dateTextPaint);
        }

    }

    /**
     * For series 0 it first fixes valueStep and draws the five y-axis labels. For any series it
     * then plots a dot per record and joins neighbouring dots with line segments.
     */
    private void drawSeries(Canvas canvas,int seriesIndex){

        seriesPaint=new Paint();




        seriesPaint.setStrokeWidth(4);
        seriesPaint.setColor(Color.BLACK);
        seriesPaint.setTextSize((getHeight()/30));


        if(seriesIndex==0){

            long maxY=0;
            long minY=0;
            for(DayRecord record:dayRecords){
                if(record.values.get(seriesIndex)>maxY){
                    maxY=record.values.get(seriesIndex);
                }
                if(minY==0&&record.values.get(seriesIndex)<minY){
                    minY=record.values.get(seriesIndex);
                }
            }
            // valueStep is maxY / 4, or 1 when maxY is below 4; maxY 5800 gives 1450 and labels
            // 5800, 4350, 2900, 1450 and 0.
            int count=4;
            if(maxY<count){
                valueStep=1;
            }else {
                valueStep=maxY/count;
            }
            for(int k=count;k>=0;k--){

                String value=String.valueOf(valueStep*k);
                float wordLength= seriesPaint.measureText(value);
                canvas.drawText(value,
                        plotLeft-wordLength-30  , plotBottom-gridStep*k+(getHeight()/60*seriesIndex), seriesPaint);

            }

        }



        seriesPaint.setStrokeWidth(4);
        seriesPaint.setColor(lineColors.get(seriesIndex));
        seriesPaint.setTextSize((getHeight()/30));

        List<Float> xs=new ArrayList<>();
        float lastX=0f;
        float lastY=0f;
        for(int i=0;i<dayRecords.size();i++){
            DayRecord record=dayRecords.get(i);
            float circley=0;
            // Column centre: plotLeft 120, columnWidth 88 and i = 0 give 120 - 44 + 88 = 164.
            float circlex=plotLeft-columnWidth/2+columnWidth*(i+1);



            float scale=1.0f*gridStep;
            // Example: value 2900, valueStep 1450 and gridStep 150 put the dot 300 px above the
            // axis; series 0's maximum lands on the fourth grid line.
            circley=plotBottom-(record.values.get(seriesIndex))*scale/valueStep;


            ChartPoint existPoint=points.get(i);
            existPoint.pointX=circlex;
            // Keeps the smallest y, the highest dot among the series, with 0 meaning not set yet.
            if(existPoint.pointY>circley||existPoint.pointY==0){
                existPoint.pointY=circley;
            }



            canvas.drawCircle(circlex, circley, pointRadius, seriesPaint);

            // Canvas.drawLines reads four floats per segment, so n records give n - 1 segments
            // from each dot to the next.
            if(i>0){
                xs.add(lastX);
                xs.add(lastY);
                xs.add(circlex);
                xs.add(circley);


            }
            lastX=circlex;
            lastY=circley;

        }

        float[] points2=new float[xs.size()];
        for(int i=0;i<points2.length;i++){
            points2[i]=xs.get(i);
        }
        canvas.drawLines(points2, seriesPaint);

    }


}
