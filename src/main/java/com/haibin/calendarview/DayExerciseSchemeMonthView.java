/*
 * Draws each day cell of a month grid for a daily exercise calendar: a filled band or circle
 * behind marked days, a circle behind the selected day, the day label, and bitmap badges chosen by
 * scheme type. The parent's onDrawItem calls onDrawBackground, then onDrawSelected, then
 * onDrawText, so badges and text paint over the band. d() sets radius and futureTextPaint on every
 * onDraw pass before any cell is drawn. The four bitmaps are built lazily on first use and then
 * reused for every later cell.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

public class DayExerciseSchemeMonthView extends MultiSchemeMonthView {

    /**
     * Scheme type codes matched in onDrawText: 100 and 102 both draw the check-in badge, 102 also
     * swaps the label to "补", and 101 draws the crown.
     */
    public static final int SCHEME_TYPE_CHECK_IN = 100;
    public static final int SCHEME_TYPE_CROWN    = 101;
    public static final int SCHEME_TYPE_MAKEUP   = 102;

    /**
     * Half the height of the band and the radius of every circle. It is zero until d() runs, and
     * it also fixes the check-in bitmap's size when that bitmap is first built.
     */
    protected int radius;
    private Paint futureTextPaint;
    private Bitmap selectedCircleWhiteBitmap;
    private Bitmap selectedCircleBlueBitmap;
    private Bitmap crownBitmap;
    private Bitmap checkInBitmap;

    public DayExerciseSchemeMonthView(Context context) {
        super(context);
        // Turns off fake bold on the inherited paints b, c and k so labels draw at normal weight.
        b.setFakeBoldText(false);
        c.setFakeBoldText(false);
        k.setFakeBoldText(false);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Cell centre: with x=100 and q=60, cx is 130. The circle uses paint i and is drawn only
        // for the selected cell.
        int cx = x + q / 2;
        int cy = y + p / 2;
        if (isSelected) {
            canvas.drawCircle(cx, cy, radius, i);
        }
    }

    @Override
    protected void d() {
        // Runs at the start of every onDraw pass, so radius is recomputed and futureTextPaint
        // rebuilt each frame. radius must be set here before any cell is drawn, since every
        // circle, band and badge size reads it.
        radius = DisplayUtils.a(getContext(), 17.0F);

        // Filled style makes the rectangles and circles drawn with h solid bands instead of
        // outlines.
        h.setStyle(Paint.Style.FILL);

        futureTextPaint = new Paint();
        futureTextPaint.setAntiAlias(true);
        futureTextPaint.setTextAlign(Paint.Align.CENTER);
        // This colour and size apply only to labels of days after a.h(), as chosen in onDrawText.
        futureTextPaint.setColor(0xff9499a7);
        futureTextPaint.setFakeBoldText(false);
        futureTextPaint.setTextSize(CalendarUtil.a(getContext(), 14.0F));
    }


    @Override
    protected boolean onDrawBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isLeft, boolean isRight) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;        //圆心y轴

        // When a.Q() is 1, a cell where CalendarUtil.c returns 6 never extends its band
        // rightwards, and one where it returns 0 never extends leftwards. A run of marked days
        // therefore ends at those cells instead of joining across them.
        if (a.Q() == 1) {
            if (CalendarUtil.c(calendar) == 6) {
                isRight = false;
            }
            if (CalendarUtil.c(calendar) == 0) {
                isLeft = false;
            }
        }

        drawRangeBackground(canvas, x, isLeft, isRight, cx, cy);

        // Returns false whatever was drawn; the parent does not read the result.
        return false;
    }

    /**
     * Picks the band shape from the neighbour flags. Both set gives a rectangle across the whole
     * cell; only left gives a rectangle from the left edge to the centre capped by a circle; only
     * right gives the mirror; neither gives a lone circle. With x=100, q=60, radius=17 and cy=50,
     * the full rectangle spans 100..160 by 33..67.
     */
    protected void drawRangeBackground(Canvas canvas, int x, boolean isLeft, boolean isRight, int cx, int cy) {
        if (isLeft) {
            if (isRight) {
                canvas.drawRect(x, cy - radius, x + q,
                        cy + radius, h);
            } else {
                canvas.drawRect(x, cy - radius, cx,
                        cy + radius, h);
                canvas.drawCircle(cx, cy, radius, h);
            }
        } else {
            if (isRight) {
                canvas.drawRect(cx, cy - radius, x + q,
                        cy + radius, h);
            }
            canvas.drawCircle(cx, cy, radius, h);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        String textStr = String.valueOf(calendar.b());

        boolean missClock = false;
        boolean todayClock = false;
        boolean hasCrown = false;

        // Badges are drawn only for cells whose A() is true and that are not selected, so
        // missClock, todayClock and hasCrown stay false for the selected cell.
        if (calendar.A() && !isSelected) {
            // Gap between the cell edge and a centred circle: q=60 and radius=17 give (60-34)/2 =
            // 13.0, so badges start 13 pixels in from the cell's top-left corner.
            float divider = (q-radius*2) / 2.0f;
            // 检查是否需要绘制皇冠、今日打卡
            if (hasScheme) {
                List<Calendar.Scheme> schemes = calendar.j();
                if (schemes != null && schemes.size() > 0) {
                    // Every scheme is checked in list order, so a day holding both a check-in and
                    // a crown scheme gets both badges, the later one painted over the earlier.
                    for (Calendar.Scheme scheme: schemes) {
                        // 今日打卡
                        if (scheme.getType() == SCHEME_TYPE_CHECK_IN || scheme.getType() == SCHEME_TYPE_MAKEUP) {
                            float checkInX = x + divider;           //今日打卡x坐标
                            float checkInY = y + divider;            //今日打卡y坐标
                            // Built once and then cached for the view's lifetime. Its size comes
                            // from radius at that moment, so a later radius change does not resize
                            // it.
                            if (checkInBitmap == null) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), com.lorlanex.android.tiku.R.mipmap.day_exercise_ic_daka, null);
                                int width = radius * 2 + DisplayUtils.a(getContext(), 5.0F);
                                int height = radius * 2;
                                checkInBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas bitmapCanvas = new Canvas(checkInBitmap);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(bitmapCanvas);
                            }
                            canvas.drawBitmap(checkInBitmap, checkInX, checkInY, this.i);
                            if (scheme.getType() == SCHEME_TYPE_CHECK_IN) {
                                todayClock = true;
                            } else if (scheme.getType() == SCHEME_TYPE_MAKEUP) {
                                missClock = true;
                            }
                        }

                        // 皇冠
                        if (scheme.getType() == SCHEME_TYPE_CROWN) {
                            float crownX = x + divider;           //皇冠x坐标
                            // The crown sits the amount DisplayUtils.a gives for 10 above the
                            // check-in position, so it can overhang the cell's top.
                            float crownY = y + divider - DisplayUtils.a(getContext(), 10.0F);            //皇冠y坐标
                            if (crownBitmap == null) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), com.lorlanex.android.tiku.R.mipmap.day_exercise_ic_crown, null);
                                int height = DisplayUtils.a(getContext(), 44.0F);
                                int width = DisplayUtils.a(getContext(), 39.0F);
                                crownBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas bitmapCanvas = new Canvas(crownBitmap);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(bitmapCanvas);
                            }
                            canvas.drawBitmap(crownBitmap, crownX, crownY, i);
                            hasCrown = true;
                        }
                    }
                }
            }
        }

        // r is the baseline offset set by calcTextBaseline for the current frame.
        float baseLine = y + r;
        int cx = x +  q / 2;
        float textWidth;

        // A true z() takes precedence over the "补" label; otherwise the day number from b() is
        // shown.
        if (calendar.z()) {
            textStr = "今日";
        } else if (missClock) {
            textStr = "补";
        }
        if (isSelected) {
            canvas.drawText(textStr, cx, baseLine, k);
            textWidth = k.measureText(textStr);
        } else {
            Paint textPaint;
            // Days whose o() value exceeds that of a.h() use the lighter futureTextPaint. When a
            // or a.h() is null, every unselected label uses b.
            if (a != null && a.h() != null && calendar.o() > a.h().o()) {
                textPaint = futureTextPaint;
            } else {
                textPaint = b;
            }
            canvas.drawText(textStr, cx, baseLine, textPaint);
            textWidth = textPaint.measureText(textStr);
        }

        // The small circle under the label appears only for a z() day with no crown and no
        // type-100 check-in; a type-102 scheme does not suppress it.
        if (calendar.A() && !hasCrown && !todayClock && calendar.z()) {
            Bitmap circleBitmap;
            if (isSelected) {
                if (selectedCircleWhiteBitmap == null) {
                    Drawable drawable = getResources().getDrawable(com.lorlanex.android.tiku.R.drawable.shape_canlendar_circle_white);
                    selectedCircleWhiteBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(selectedCircleWhiteBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(bitmapCanvas);
                }
                circleBitmap = selectedCircleWhiteBitmap;
            } else {
                if (selectedCircleBlueBitmap == null) {
                    Drawable drawable = getResources().getDrawable(com.lorlanex.android.tiku.R.drawable.shape_canlendar_circle_blue);
                    selectedCircleBlueBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(selectedCircleBlueBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(bitmapCanvas);
                }
                circleBitmap = selectedCircleBlueBitmap;
            }
            int circleWidth = circleBitmap.getWidth();
            // Centres the circle under the label: cx=130, textWidth=28 and circleWidth=6 give 130
            // - 14 + 11 = 127. Its top sits at the baseline plus k's descent, even when the label
            // was drawn with b or futureTextPaint.
            canvas.drawBitmap(circleBitmap, cx-(int)textWidth/2+((int)textWidth-circleWidth)/2, baseLine + k.getFontMetrics().descent, k);
        }

    }
}
