/*
 * Collects ad-SDK helpers: a lazily built shared image loader, a recursive file copier that keeps
 * a running byte count, coroutine and flow wrappers that turn a request's result or exception into
 * a success or failure signal, and launchers for the browser, the image preview and the feed-close
 * dialog. runRequest and requestFlow both pass a block's result through toSignal and any exception
 * through mapError, so callers get one ResultSignal shape. The instance side handles privacy
 * agreement, local reward video loading and app exit. checkLocalRewardVideo checks the network and
 * a cache gate before calling runRequest. Most other instance methods are empty or thin wrappers
 * over Bitmap.
 */
package app.adhelper

import app.shortcut.ActionWrapper
import ad.manager.AdManager
import ad.manager.AdResult
import ad.manager.SuccessResult
import adsupport.FeedCloseAction
import adsupport.SuggestionClickListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import appexit.AppExit
import clicks.ActionClickListener
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import com.mivovex.android.rocketbrowser.ui.explorer.ImagePreviewActivity
import com.csxx.cbrowser.R
import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.localcache.AdLoopPlayCache
import com.hncj.android.ad.repository.model.VideoBean
import app.file.FileItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import privacy.PrivacyAgreement
import app.report.FetchEmptyLog
import retrofit2.HttpException
import ad.manager.ErrorResult
import ad.manager.RepositoryProvider
import adload.LocalRewardLoader
import adload.VideoAd
import adresult.ApiError
import adresult.FailureSignal
import adresult.ResultSignal
import adresult.SuccessSignal
import adutil.AdLogger
import adutil.NetworkUtils
import app.report.AdReportRepository
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AdSdkHelper() : PrivacyAgreement, LocalRewardLoader, AppExit {

    /**
     * The owner argument is ignored, so this builds the same object as the no-argument
     * constructor.
     */
    constructor(owner: Any?) : this()

    companion object {
        var connectivityManager: ConnectivityManager? = null
        var networkRequest: NetworkRequest? = null
        @Volatile
        var sharedClient: ImageLoader? = null
        val instance = AdSdkHelper()
        val emptyInstance = AdSdkHelper()
        // Serves as the monitor in getSharedHttpClient.
        val clientLock = AdSdkHelper()
        val defaultInstance = AdSdkHelper()
        val noopInstance = AdSdkHelper()

        // Double-checked lazy init. The field is volatile, so a thread that reads the client
        // outside the lock sees it fully built.
        fun getSharedHttpClient(context: Context): ImageLoader {
            // Reads the volatile field once into a local, so the fast path costs a single volatile
            // read.
            var client = sharedClient
            if (client == null) {
                synchronized(clientLock) {
                    // Reads again under the lock because another thread may have built the client
                    // between the first check and entering the block. This keeps a second loader
                    // from being built.
                    client = sharedClient
                    if (client == null) {
                        val appContext = context.applicationContext
                        // An application that is an ImageLoaderFactory makes the loader itself.
                        client = if (appContext is ImageLoaderFactory) {
                            appContext.newImageLoader()
                        } else {
                            ImageLoader.Builder(context).build()
                        }
                        sharedClient = client
                    }
                }
            }
            // Not null here, because either the first read found a client or the locked block
            // assigned one.
            return client!!
        }

        // Copies a file or a directory tree and returns totalBytes plus the bytes written. The
        // count is threaded through the recursion so nested calls keep adding to it. Example:
        // copying a 3000-byte file with totalBytes 10 reads in 1024-byte chunks (1024, 1024, 952)
        // and returns 3010.
        fun copyFiles(sourceFile: File, targetDir: File, totalBytes: Long, copyBufferSize: Long): Long {
            var totalBytes = totalBytes
            // A count of zero returns zero at once, before any file is touched, so copying only
            // runs when a nonzero count is passed in.
            if (totalBytes == 0L) return 0L
            sourceFile.absolutePath
            targetDir.absolutePath
            try {
                if (sourceFile.isDirectory) {
                    // If target doesn't exist, try to create it
                    if (!targetDir.exists()) {
                        val created = targetDir.mkdirs()
                        if (!created) {
                            throw IOException("Cannot create dir ${targetDir.absolutePath}")
                        }
                    }
                    // list() gives null if the path is not a readable directory or on an I/O
                    // error. In that case no children are copied and the count is unchanged.
                    val children = sourceFile.list()
                    if (children != null) {
                        // Each child goes to targetDir/child, so the copied tree keeps the
                        // source's layout under the target.
                        for (i in children.indices) {
                            // 对于子文件/目录，传入的目标是 targetDir 下的同名子项
                            totalBytes = copyFiles(
                                File(sourceFile, children[i]),
                                File(targetDir, children[i]),
                                totalBytes,
                                copyBufferSize
                            )
                        }
                    }
                } else {
                    // If target parent directories don't exist, try to create them.
                    val parent = targetDir.parentFile
                    // A target with no parent, such as a bare relative name, skips directory
                    // creation.
                    if (parent != null && !parent.exists()) {
                        if (!parent.mkdirs()) {
                            throw IOException("Cannot create dir ${parent.absolutePath}")
                        }
                    }
                    // use closes both streams on every path. An exception is printed and
                    // swallowed, and the count reached so far is still returned.
                    FileInputStream(sourceFile).use { input: InputStream ->
                        FileOutputStream(targetDir).use { output: OutputStream ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (true) {
                                // read returns -1 at end of stream. The <= 0 test also stops on a
                                // zero-length read.
                                len = input.read(buffer)
                                if (len <= 0) break
                                output.write(buffer, 0, len)
                                totalBytes += len.toLong()
                            }
                            output.flush()
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in a child stops only that child's call. The parent's loop goes on
                // with the remaining children, using the count that child returned.
                e.printStackTrace()
            }
            return totalBytes
        }

        // Reads the Android ID from the local cache and logs it before returning it unchanged.
        fun readAndroidId(): String {
            val androidId = AdLocalCache.getAndroidId()
            AdLogger.log("CJAdSdk.Init", "BDConvert 读取androidId $androidId")
            return androidId
        }

        suspend fun runRequest(
            block: suspend () -> Any?,
            onSuccess: suspend (Any?) -> Unit = {},
            dispatcher: CoroutineContext = Dispatchers.IO
        ): ResultSignal {
            // Runs the request on the given dispatcher, which defaults to the background one, and
            // suspends until it yields a signal.
            return withContext(dispatcher) {
                // Any exception from block or onSuccess becomes a FailureSignal through mapError
                // instead of escaping to the caller.
                try { toSignal(block(), onSuccess) } catch (e: Exception) { mapError(e) }
            }
        }

        // Runs the request block as a flow on the background dispatcher
        fun requestFlow(block: suspend () -> Any?, onSuccess: suspend (Any?) -> Unit): Flow<ResultSignal> {
            val dispatcher = Dispatchers.IO
            // Nothing runs until the flow is collected. flowOn then moves the block and onSuccess
            // to the IO dispatcher.
            val request = flow { emit(toSignal(block(), onSuccess)) }
            val dispatchedFlow = request.flowOn(dispatcher)
            // catch sits after flowOn, so it catches exceptions from the upstream request and
            // emits the mapped failure as the single value, on the collector's context.
            return dispatchedFlow.catch { emit(mapError(it)) }
        }

        // An envelope with code 200 gives its data, handed to onSuccess first; another code fails.
        private suspend fun toSignal(response: Any?, onSuccess: suspend (Any?) -> Unit): ResultSignal {
            // Example: an ApiResponse with code 500 and msg "busy" returns
            // FailureSignal(ApiError(500, "busy")), and onSuccess is not called.
            if (response is ApiResponse<*> && response.code != 200) {
                return FailureSignal(ApiError(response.code, response.msg))
            }
            // A value that is not an ApiResponse, null included, is passed on as it is.
            val data = if (response is ApiResponse<*>) response.data else response
            onSuccess(data)
            return SuccessSignal(data)
        }

        // Both branches cast to RelativeLayout.LayoutParams, so the TextView must sit in a
        // RelativeLayout or a ClassCastException is thrown. Assigning layoutParams back requests a
        // new layout, which makes the margin take effect.
        fun applyBottomMargin(enabled: Boolean, textView: TextView, margin: Int) {
            if (enabled) {
                val lp = textView.layoutParams as RelativeLayout.LayoutParams
                lp.bottomMargin = margin
                textView.layoutParams = lp
            } else {
                val lp = textView.layoutParams as RelativeLayout.LayoutParams
                lp.bottomMargin = 0
                textView.layoutParams = lp
            }
        }

        // Example: an HTTP 500 whose error body is {"code":1001,"msg":"x"} gives ApiError(1001,
        // "x"). A 403 keeps 403 with the exception message, and a non-HTTP error such as a timeout
        // gives -100.
        fun mapError(e: Throwable): FailureSignal {
            val tag = "AdHttp"
            AdLogger.d("CJAdSdk.$tag", e.toString())
            return if (e is HttpException) {
                if (e.code() == 403) {
                    FailureSignal(ApiError(e.code(), e.message))
                } else {
                    e.response()?.errorBody()?.let { responseBody: ResponseBody ->
                        try {
                            val json = responseBody.charStream()
                            // The error body is parsed as an ApiResponse envelope. A parse failure
                            // or an empty body falls back to -100.
                            val apiResponse = ApiResponse::class.java.let { Gson().fromJson(json, it) }
                            if (apiResponse != null) {
                                FailureSignal(ApiError(apiResponse.code, apiResponse.msg))
                            } else {
                                FailureSignal(ApiError(-100, e.message))
                            }
                        } catch (e: Exception) {
                            FailureSignal(ApiError(-100, e.message))
                        }
                    } ?: FailureSignal(ApiError(-100, e.message))
                }
            } else {
                FailureSignal(ApiError(-100, e.message))
            }
        }

        // Passes url and title as extras under those keys, and title may be null.
        fun openBrowser(context: Context, url: String, targetTitle: String?) {
            val intent = Intent(context, SimpleBrowserActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", targetTitle)
            context.startActivity(intent)
        }

        // The first row and the suggestion row get an ActionClickListener holding the dialog. The
        // six reason rows each get a SuggestionClickListener built with the first row and an index
        // from 0 to 5. onCloseDetailFeed reaches the first row through ActionWrapper and the
        // suggestion row through FeedCloseAction.
        fun showCloseFeedDialog(activity: Activity, onCloseDetailFeed: () -> Unit) {
            val closeDetailFeedAction = ActionWrapper(onCloseDetailFeed, 1)
            val onFeedback = FeedCloseAction(0, activity, onCloseDetailFeed)
            val dialog = Dialog(activity, R.style.FeedCloseDialogStyle)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_close_feed, null)
            val tv1CloseAdDislike = view.findViewById<TextView>(R.id.tv1)
            val tv2DontLike = view.findViewById<TextView>(R.id.tv2)
            val tv3NotInterested = view.findViewById<TextView>(R.id.tv3)
            val tv4ShowTooMuch = view.findViewById<TextView>(R.id.tv4)
            val tv5BadContent = view.findViewById<TextView>(R.id.tv5)
            val tv6SexyContent = view.findViewById<TextView>(R.id.tv6)
            val tv7WrongCategory = view.findViewById<TextView>(R.id.tv7)
            val tvSuggestion = view.findViewById<TextView>(R.id.tv_suggestion)
            tv1CloseAdDislike.setOnClickListener(ActionClickListener(dialog, closeDetailFeedAction, 2))
            tv2DontLike.setOnClickListener(SuggestionClickListener(tv1CloseAdDislike, 0))
            tv3NotInterested.setOnClickListener(SuggestionClickListener(tv1CloseAdDislike, 1))
            tv4ShowTooMuch.setOnClickListener(SuggestionClickListener(tv1CloseAdDislike, 2))
            tv5BadContent.setOnClickListener(SuggestionClickListener(tv1CloseAdDislike, 3))
            tv6SexyContent.setOnClickListener(SuggestionClickListener(tv1CloseAdDislike, 4))
            tv7WrongCategory.setOnClickListener(SuggestionClickListener(tv1CloseAdDislike, 5))
            tvSuggestion.setOnClickListener(ActionClickListener(dialog, onFeedback, 3))
            dialog.setContentView(view)

            val window = dialog.window
            if (window != null) {
                // 设置Dialog的显示样式
                // 获取Window的参数属性并更改
                val attr = window.attributes
                // Full screen width, with height fitted to the content.
                attr.width = WindowManager.LayoutParams.MATCH_PARENT
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT
                // 重新设置并生效
                window.attributes = attr
            }
            // 设置为点击外部可取消
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
        }

        // Converts a Date to epoch milliseconds, and null stays null. @JvmStatic lets Java call
        // both converters on the class.
        @JvmStatic
        fun dateToLong(date: Date?): Long? = date?.time

        // Turns a millisecond timestamp back into a Date; null in gives null out.
        @JvmStatic
        fun longToDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }

        // Hands the list to ImagePreviewActivity through its shared static fields, not the intent,
        // so they are filled before startActivity. Clearing first drops items left from an earlier
        // preview.
        fun openImagePreview(context: Context, files: List<FileItem>, current: FileItem) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            ImagePreviewActivity.imageItems.clear()
            ImagePreviewActivity.imageItems.addAll(files)
            ImagePreviewActivity.selectedItem = current
            context.startActivity(intent)
        }
    }

    /** Shows [message] as a toast. */
    fun show(message: String) {
        // Uses the application context from util.AppContext, so no Activity is needed.
        Toast.makeText(util.AppContext.get(), message, Toast.LENGTH_SHORT).show()
    }

    fun onClear() {

    }

    fun onReset() {
    }

    fun onStatusChanged(status: Int) {

    }

    fun shutdown() {}

    override fun exitApp() {
        // Ends the process at once with status 0, and no activity lifecycle callbacks run after
        // it.
        exitProcess(0)
    }

    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Makes the same call as createBitmap; both return a new mutable bitmap of the given size and
     * config.
     */
    fun createEmptyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun onResourceReleased(resource: Any?) {
    }

    fun recycleBitmap(bitmap: Bitmap) {
        // After recycle the bitmap's pixels are freed, and it must not be drawn again.
        bitmap.recycle()
    }

    fun updateDigest(
        source: ByteArray,
        signature: Any?,
        messageDigest: MessageDigest
    ) {
    }

    override fun agreePrivacy(callback: () -> Unit) {
        // The agreement is stored before the callback runs, so code in the callback sees it as
        // agreed.
        AdLocalCache.setPrivacyAgree(true)
        callback()
    }

    /**
     * Example: with the network down this returns ErrorResult(-99) and requests nothing. When the
     * cache gate refuses, it returns ErrorResult(200) as a skip.
     */
    override suspend fun checkLocalRewardVideo(activity: Activity): AdResult {
        if (!NetworkUtils.networkOk.value) {
            AdManager.showToast(activity, "当前网络状态不佳")
            return ErrorResult(-99, "当前网络状态不佳")
        }
        if (!AdLoopPlayCache.canLoadLocalReward()) {
            AdLogger.log("CJAdSdk.AdLoad.Feed", "local reward video can not load this time. skip.")
            return ErrorResult(200, "local reward ad can not load this time. skip.")
        }
        AdLogger.log("CJAdSdk.AdLoad.Feed", "start to local random reward video.")
        val repository: AdReportRepository = RepositoryProvider.get()
        // FetchEmptyLog(repository) is passed as the suspend block, so the request runs on the IO
        // dispatcher and its exceptions come back as a FailureSignal.
        val rewardResult = runRequest(FetchEmptyLog(repository))
        when (rewardResult) {
            is SuccessSignal -> {
                AdLogger.log("CJAdSdk.AdLoad.Feed", "local random reward video load success.")
                // The cast throws if the success value is not a VideoBean, null included.
                return SuccessResult(VideoAd(rewardResult.value as VideoBean))
            }

            is FailureSignal -> {
                // A failed request becomes code -5, carrying the mapped error's message.
                return ErrorResult(-5, rewardResult.value.message)
            }

            else -> {
                // Any ResultSignal other than the two handled subtypes throws.
                throw IllegalStateException("should not reached.")
            }
        }
    }

    fun isEnabled(): Boolean {
        return true
    }
}
