/*
 * Thin wrappers that pass calls to utilcode and the platform: manifest meta-data lookups, the
 * device model, clipboard copies, short toasts, the default shared preferences, service lookup
 * through ServiceLoader, and opening web pages in an ACTION_VIEW intent. Each object is stateless
 * and every call goes straight to the library, so results and failures are the library's own.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.*
import com.midaza.shortvideo.greathit.R
import java.util.ServiceLoader

// Helpers that hand on to utilcode; channels are the manifest's meta-data.
object ChannelHelper {
    fun channel(context: Context) = MetaDataUtils.getMetaDataInApp("CHANNEL")
    fun activityChannel(context: Context) = MetaDataUtils.getMetaDataInApp("ACTIVITY_CHANNEL")
}

object SdkHelper {
    fun sdkChannel() = MetaDataUtils.getMetaDataInApp("SDK_CHANNEL")
}

object DeviceHelper {
    fun device(context: Context) = DeviceUtils.getModel()
}

object ClipboardHelper {
    fun copy(context: Context, text: String) = ClipboardUtils.copyText(text)
}

object ToastHelper {
    fun showToast(context: Context, text: String) = ToastUtils.showShort(text)
}

object SpUtils {
    fun getBoolean(key: String, defValue: Boolean) = SPUtils.getInstance().getBoolean(key, defValue)
    fun getInt(key: String, defValue: Int) = SPUtils.getInstance().getInt(key, defValue)
    fun putBoolean(key: String, value: Boolean) = SPUtils.getInstance().put(key, value)
    fun putInt(key: String, value: Int) = SPUtils.getInstance().put(key, value)
}

// Finds the implementation registered for a service in META-INF/services.
object ServiceManager {
    /**
     * Returns the first implementation that ServiceLoader finds for the class; with none
     * registered, first() throws NoSuchElementException.
     */
    fun <T> getService(clazz: Class<T>): T = ServiceLoader.load(clazz).first()
}

// Opens the app's pages in the browser; their addresses are string resources.
object AppRouter {

    fun instance() = this

    fun navigator() = Navigator

    object Navigator {
        fun openUserAgreement(context: Context) = open(context, R.string.user_agreement_url)
        fun openPrivacyPolicy(context: Context) = open(context, R.string.privacy_policy_url)
        /**
         * The resource id is resolved to its URL string at call time; if no app handles
         * ACTION_VIEW for it, startActivity throws ActivityNotFoundException.
         */
        private fun open(context: Context, url: Int) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url))))
    }
}
