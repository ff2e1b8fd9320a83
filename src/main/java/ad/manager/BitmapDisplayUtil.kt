package ad.manager

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlin.coroutines.suspendCoroutine

object BitmapDisplayUtil {

    /**
     * 在视图上显示图片
     * @param bitmap 要显示的图片
     * @param view 目标视图
     */
    fun showBitmap(bitmap: Bitmap?, view: ImageView, isGif: Boolean) {
        // A null bitmap leaves the view unchanged.
        if (bitmap == null) return
        
        val requestManager = Glide.with(view)
        // 设置显示模式：GIF 或静态图片
        if (isGif) {
            // A GIF arrives here already decoded to one bitmap, so it is shown as a still bitmap.
            // Both cache on disk with every strategy. fitCenter comes after centerCrop, so the
            // later transform is the one in effect.
            requestManager.asBitmap()
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .centerCrop()
                .fitCenter()
                .into(view)
        } else {
            requestManager.asDrawable()
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .centerCrop()
                .fitCenter()
                .into(view)
        }
    }

    /**
     * 获取网络图片
     * @param activity 调用处的 Activity
     * @param url 图片URL
     * @return 获取的Bitmap
     */
    suspend fun fetchBitmap(activity: Activity, url: String?): Bitmap? {
        // A null or empty URL returns null at once without starting Glide.
        if (url.isNullOrEmpty()) return null
        
        // Suspends until BitmapTarget resumes the continuation, with null when the load fails or
        // is cleared first; it cannot be cancelled from outside.
        return suspendCoroutine<Bitmap?> { continuation ->
            // 创建 Glide 请求
            val glideRequest = Glide.with(activity)
                .asBitmap()
                .load(url)
            
            // 创建目标并设置
            val target = BitmapTarget(continuation)
            
            // 开始加载
            glideRequest.into(target)
        }
    }
}
