/*
 * A custom view that draws a dashed arc for the sun's path, a gradient fill under the arc up to
 * the sun, and a sun icon at the current position. setTimes stores sunrise and sunset as "H:mm"
 * strings, and both setTimes and onSizeChanged call layoutArc. layoutArc builds the arc from the
 * view size, measures it with PathMeasure, turns the current time into a length along the arc, and
 * animates the sun from the arc's start to that length. The animator writes the shared position
 * array and invalidates the view. onDraw uses position both as the right edge of the fill and as
 * the centre of the icon.
 */
package com.lanberia.weather.weight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.lanberia.weather.R

import lib.module.weather.util.DensityUtil
import lib.module.weather.util.MathUtil

import java.util.Calendar
import kotlin.math.min
import kotlin.math.sin

/**
 * 日出日落视图
 *
 * 读取自setTimes方法的时间为准
 * 处理成秒进行距离计算
 */
class SunRiseSetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * When false, computeProgress returns 0, so the sun stays at the arc start.
     */
    private var showArc = true
    private var progress: Float = 0f
    private var textSize = DensityUtil.dpToPx(12f) // 文字大小
    private var swapColor: Int = Color.BLUE

    private var dashPathColor: Int = Color.parseColor("#56B9FF") // 虚线的颜色

    //动画的时长
    private var animateDuration: Long = 3000

    // 日出日落时间区间的偏移角度
    private var offsetDegree = 15f

    // 太阳图片的高度
    private var bitmapHeight = DensityUtil.dpToPxInt(30)

    // 屏幕密度，用作虚线的线宽
    private val density = context.resources.displayMetrics.density
    /**
     * Set by layoutArc from sunY and offsetDegree.
     */
    private var arcRadius = 0f

    /**
     * 弧线范围的坐标信息
     */
    private val arcBounds = RectF()

    /**
     * 弧线的路径
     */
    private val arcPath = Path()

    /**
     * 弧线区域的高度（控件高度减去太阳图片高度）
     */
    private var sunY = 0f

    /**
     * Used as both the dash length and the gap length; the attribute value is rounded to whole
     * pixels.
     */
    private var dashPathWidth: Float = DensityUtil.dpToPx(3f)
    /**
     * Built on first use, after init has read the dashPathWidth attribute, so the attribute sets
     * the dash lengths.
     */
    private val dashEffect: DashPathEffect by lazy {
        DashPathEffect(floatArrayOf(dashPathWidth, dashPathWidth), 1f)
    }
    /**
     * Taken anew by each computeProgress, so "now" is the time of each layout.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val sunPath: Path = Path()
    /**
     * Holds the arc contour copied in layoutArc; its length is the end of the progress range, and
     * getPosTan turns a length into a point.
     */
    private val pathMeasure: PathMeasure = PathMeasure()
    /**
     * The sun's x and y. layoutArc sets it to the arc start and the animator moves it; onDraw
     * reads it.
     */
    private val position = FloatArray(2)

    // 默认的日出时间为 00:00
    private var sunrise = "00:00"

    // 默认的日落时间为 00:00
    private var sunset = "00:00"

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Built before init reads the swapColor attribute, so onDraw sets the colour again on every
     * draw.
     */
    private val fillPaint: Paint = Paint().apply {
        this.style = Paint.Style.FILL
        this.color = swapColor
    }

    private var animator: ValueAnimator? = null
    private var gradient: LinearGradient? = null

    init {
        if (attrs != null) {
            // Attributes that are absent keep the defaults given as second arguments.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.SunRiseSetView, 0, 0)
            offsetDegree = ta.getFloat(R.styleable.SunRiseSetView_offsetDegree, offsetDegree)
            bitmapHeight = ta.getDimensionPixelSize(R.styleable.SunRiseSetView_bitmapHeight, bitmapHeight)
            animateDuration = ta.getInt(
                R.styleable.SunRiseSetView_animateDuration,
                animateDuration.toInt()
            ).toLong()
            dashPathWidth = ta.getDimensionPixelSize(
                R.styleable.SunRiseSetView_dashPathWidth,
                dashPathWidth.toInt()
            ).toFloat()
            dashPathColor = ta.getColor(
                R.styleable.SunRiseSetView_dashPathColor,
                dashPathColor
            )
            swapColor = ta.getColor(
                R.styleable.SunRiseSetView_swapColor,
                swapColor
            )
            textSize = ta.getDimensionPixelSize(
                R.styleable.SunRiseSetView_textSize,
                textSize.toInt()
            ).toFloat()
            ta.recycle()
        }
    }

    /**
     * 计算太阳在弧线上的当前进度长度
     */
    private fun computeProgress(): Float {
        // Converts each "H:mm" string to seconds since midnight. For example, "06:30" gives 6*3600
        // + 30*60 = 23400. Now also counts seconds. Both parts must parse as integers, otherwise
        // toInt throws.
        calendar = Calendar.getInstance()
        val strSunrise = sunrise.split(":").toTypedArray()
        val sunrise = strSunrise[0].toInt() * 60 * 60 + strSunrise[1].toInt() * 60
        val strSunset = sunset.split(":").toTypedArray()
        val sunset = strSunset[0].toInt() * 60 * 60 + strSunset[1].toInt() * 60
        val now = calendar[Calendar.HOUR_OF_DAY] * 60 * 60 + calendar[Calendar.MINUTE] * 60 + calendar.get(
            Calendar.SECOND
        )
        // 正常情况下，显示太阳的位置在日出和日落之间
        return if (showArc && sunrise < sunset) {
            // Passes the sunrise and sunset seconds, the range 0 to the arc length, and now to
            // MathUtil.linear. A sunset at or before sunrise, for example over midnight, gives 0
            // instead.
            MathUtil.linear(sunrise, sunset, 0f, pathMeasure.length, now)
        } else {
            0f
        }
    }

    /**
     * EXACTLY returns the offered size. Otherwise width is padding plus the offered width, and
     * height is padding plus half the current width, which is 0 before the first layout. AT_MOST
     * then caps the result at the offered size. Example: AT_MOST 1000 with 16px padding on each
     * side gives min(1000, 1032) = 1000.
     */
    private fun measureSize(suggested: Int, mode: Int, type: Int): Int {
        return when (mode) {
            MeasureSpec.EXACTLY -> suggested
            else -> {
                // A non-exact size is padding plus the offered width for width (type 0), and
                // padding plus half the current width for anything else (height).
                val padding = if (type == 0) {
                    paddingLeft + suggested + paddingRight
                } else {
                    paddingBottom + width / 2 + paddingTop
                }
                if (mode == MeasureSpec.AT_MOST) {
                    min(suggested, padding)
                } else {
                    padding
                }
            }
        }
    }

    private fun fontHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    private fun fontBaseline(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        val half = (fontMetrics.bottom - fontMetrics.top) / 2
        return -half - fontMetrics.top
    }

    /**
     * 计算弧线路径与太阳的位置
     */
    private fun layoutArc() {
        textPaint.apply {
            this.textSize = this@SunRiseSetView.textSize
        }
        val textBaseline = fontBaseline(textPaint)
        val textHeight = fontHeight(textPaint)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The icon's height is kept free below the arc's vertical extent.
        sunY = (height - bitmapHeight).toFloat()
        // The fill gradient follows these bounds, so onDraw builds it anew.
        gradient = null
        // 根据偏移角度计算圆弧半径
        arcRadius = (sunY / (1 - sin(Math.toRadians(offsetDegree.toDouble())))).toFloat()
        val x = (width / 2f - arcRadius).toDouble()
        arcPath.reset()
        arcBounds.left = x.toFloat()
        arcBounds.top = bitmapHeight / 2f
        arcBounds.right = width - x.toFloat()
        arcBounds.bottom = arcRadius * 2
        // 弧线范围的左上右下坐标，起始角度，弧线角度
        arcPath.addArc(arcBounds, -165f, 150f)
        sunPath.set(arcPath)
        pathMeasure.setPath(sunPath, false)
        // Places the sun at the arc's start before any animation, so a progress of 0 still shows
        // the icon at the sunrise end.
        pathMeasure.getPosTan(0f, position, null)
        sunPath.moveTo(
            position[0],
            position[1]
        )
        // 计算进度
        progress = computeProgress()
        if (progress != 0f) {
            animateSun(progress)
        }
    }

    /**
     * 设置日出日落时间
     *
     * @param sunset 日落时间
     * @param sunrise 日出时间
     */
    fun setTimes(sunset: String, sunrise: String, showArc: Boolean) {
        // Note that sunset comes first. When the two times are equal, the strings are stored, but
        // showArc and the layout are left unchanged.
        this@SunRiseSetView.sunset = sunset
        this@SunRiseSetView.sunrise = sunrise
        if (sunset != sunrise) {
            this.showArc = showArc
            postInvalidate()
            // Ending a running animation jumps it to its end value first; layoutArc then resets
            // position to the arc start.
            if (null != animator && animator!!.isRunning) {
                animator?.end()
            }
            layoutArc()
        }
    }

    /**
     * 太阳运行动画
     *
     * @param end 结束时在路径上的长度
     */
    private fun animateSun(end: Float) {
        // Each frame moves position to the animated length along the arc, so the sun and the fill
        // edge advance together over animateDuration.
        animator = ValueAnimator.ofFloat(0f, end)
        animator?.addUpdateListener {
            val value = it.animatedValue as Float
            pathMeasure.getPosTan(value, position, null)
            sunPath.moveTo(
                position[0],
                position[1]
            )
            invalidate()
        }
        animator?.duration = animateDuration
        animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Set by layoutArc; it is used as the vertical offset of the fill rectangle and its
        // gradient.
        val paintTextSize = textPaint.textSize

        textPaint.color = Color.BLUE

        // The dashed arc is drawn with a stroke 1dp wide.
        textPaint.strokeWidth = density
        textPaint.style = Paint.Style.STROKE
        textPaint.color = dashPathColor
        textPaint.pathEffect = dashEffect
        canvas.drawPath(arcPath, textPaint)
        // Cleared so the later fill and bitmap drawing with textPaint are not dashed.
        textPaint.pathEffect = null

        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.parseColor("#FF1D1D1D")

        // 新设置裁剪区域
        canvas.save()
        // The open arc path clips as the region closed by its chord, so the fill stays inside the
        // arc.
        canvas.clipPath(arcPath)
        fillPaint.color = swapColor
        // Built from the current arcBounds; layoutArc drops it when they change.
        if (gradient == null) {
            gradient = LinearGradient(
                arcBounds.left,
                paintTextSize - DensityUtil.dpToPxInt(3),
                arcBounds.left,
                sunY + paintTextSize,
                Color.parseColor("#5c56b9ff"),
                Color.parseColor("#0056b9ff"),
                Shader.TileMode.CLAMP
            )
        }
        fillPaint.shader = gradient

        // Runs from the arc's left edge to the sun's x, so the filled area grows as the sun moves.
        canvas.drawRect(
            arcBounds.left,
            paintTextSize - DensityUtil.dpToPxInt(3),
            position[0],
            sunY + paintTextSize,
            fillPaint
        )
        canvas.restore()
        // Centres the icon on position.
        canvas.drawBitmap(
            bitmap,
            position[0] - bitmap.width / 2,
            position[1] - bitmap.height / 2,
            textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val width = measureSize(wSize, wMode, 0)
        var height = measureSize(hSize, hMode, 1)
        // A zero height, for example from UNSPECIFIED on the first pass, falls back to half the
        // measured width.
        if (height == 0) {
            height = width / 2
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // w, h, oldw, oldh 四个参数均代表控件的宽和高，单位均为px
        layoutArc()
    }

    /**
     * Decoded and scaled to a bitmapHeight square on first draw, after init has read the
     * attribute.
     */
    private val bitmap: Bitmap by lazy {
        val bitmap =
            BitmapFactory.decodeResource(this.resources, R.mipmap.w_d_clear, null)
        Bitmap.createScaledBitmap(bitmap, bitmapHeight, bitmapHeight, true)
    }
}
