package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

// Downloads an image off the main thread and shows it; a failed load keeps the placeholder.
class ImageLoader private constructor(private val url: String) {

    fun into(view: ImageView) {
        // The view keeps the last address asked for, so an older, slower load never wins.
        view.tag = url
        executor.execute {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) main.post { if (view.tag == url) view.setImageBitmap(bitmap) }
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())

        fun with(context: Context) = this

        fun load(url: String) = ImageLoader(url)
    }
}
