/*
 * Robolectric tests for the item decoration, the about page, the practise screen and ImageLoader.
 * They drive screens by tapping views and read back text, toasts, the clipboard, shared
 * preferences and the shared MusicPlayer.player. Work posted to the main looper only runs when a
 * test idles it, so every assertion follows a tap or an explicit looper call.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.*
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.*
import com.midaza.shortvideo.greathit.*
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import unnamed.*

// utilcode shows toasts with its own view.
fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text

/**
 * Drains the main looper after the click so posted toasts and handler work finish before
 * asserting; returns performClick's result, true only if a click listener handled it.
 */
fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { ShadowLooper.idleMainLooper() }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class SpaceItemDecorationTest {

    // 20dp at 420dpi is 52.5px, rounded to 53.
    @Test
    @Config(qualifiers = "420dpi")
    fun spacesItems() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) = object : RecyclerView.ViewHolder(View(list.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        list.addItemDecoration(SpaceItemDecoration())
        list.layout(0, 0, 100, 500)
        // Each bare View has zero height, so each top grows only by the 53px offset: item i sits
        // at 53 × (i + 1).
        assertEquals(listOf(53, 106, 159), (0..2).map { list.getChildAt(it).top })
    }
}

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /**
     * JUnit builds a new test instance per method, so each test gets a freshly created and resumed
     * AboutActivity.
     */
    private val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun showsVersion() = assertEquals("Version 1.0", about.text(R.id.about_app_version))

    /**
     * The && requires tap to report a handled click before isFinishing is checked.
     */
    @Test
    fun backCloses() = assertTrue(about.tap(R.id.about_back) && about.isFinishing)

    @Test
    fun rowsOpenTheirPages() {
        about.tap(R.id.about_proto)
        about.tap(R.id.about_privacy)
        // Pops the two started intents and joins their URLs' last path segments, so the expected
        // string fixes which page each row opens.
        assertEquals("privacy agreement", List(2) { shadowOf(about).nextStartedActivity.data.lastPathSegment }.joinToString(" "))
    }

    @Test
    fun ninthTapOnNameShowsInfo() {
        // The first four taps show no toast and taps five to eight count down from 3 to 0; take(8)
        // leaves out the ninth toast, whose result is checked on the next line.
        val toasts = (1..9).map { about.tap(R.id.about_app_name); lastToast() }
        assertEquals(listOf(null, null, null, null) + (3 downTo 0).map { "还有${it}展示设备信息" }, toasts.take(8))
        // The info line joins the manifest channels, Robolectric's device model and the version
        // reported by the stub ad service.
        assertEquals("true 渠道：official===spring 活动渠道：ad 设备:robolectric sdk版本:stub-1.0 ", "${about.findViewById<View>(R.id.app_info).isShown} ${about.text(R.id.app_info)}")
    }

    @Test
    fun tapOnInfoCopiesIt() {
        val clipboard = about.getSystemService(ClipboardManager::class.java)
        about.tap(R.id.app_info)
        // Before the info is unlocked, a tap must neither fill the clipboard nor show a toast.
        assertFalse(clipboard.hasPrimaryClip() || lastToast() != null)
        // Nine taps on the name unlock the info, and the tenth tap, where it is 9, lands on the
        // info itself.
        repeat(10) { about.tap(if (it < 9) R.id.about_app_name else R.id.app_info) }
        assertEquals(about.text(R.id.app_info) + "复制成功", "${clipboard.primaryClip!!.getItemAt(0).text}${lastToast()}")
    }
}

/**
 * Shared preferences and MusicPlayer outlive each started activity, so later starts within one
 * test see earlier taps.
 */
@RunWith(RobolectricTestRunner::class)
class PractiseActTest {

    // Every song lasts a second on ShadowMediaPlayer.
    private fun start(position: Int = 0) = Robolectric.buildActivity(PractiseAct::class.java, Intent().putExtra("position", position)
        .putExtra("bean", arrayListOf(VideoBean(1, "A", "la", "https://s.example/a"), VideoBean(2, "B", "lb", "https://s.example/b"))))
        .setup().also { ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) } }

    // Title, lyrics, learned label with its colour.
    private fun PractiseAct.song() = "${text(R.id.tv_title)} ${text(R.id.tv_song_value)} ${text(R.id.tv_learned)}" +
        (findViewById<View>(R.id.tv_learned).background as GradientDrawable).color!!.defaultColor.toUInt().toString(16)

    // The CD's image, the screen's flag, whether audio plays.
    private fun PractiseAct.cd() = findViewById<View>(R.id.iv_cd).tag.toString().substringAfterLast('_') + " $isPlaying ${MusicPlayer.player?.isPlaying}"

    @Test
    fun showsSongAtPosition() {
        assertEquals("B lb 已学会ffb284fc", start(1).get().song())
        // The key ending in 2 marks song B (id 2, position 1) as learned, and both the label and
        // its background colour change.
        SpUtils.putBoolean("key_is_learn_song2", true)
        assertEquals("B lb 已完成ffe7d8ff", start(1).get().song())
    }

    @Test
    fun cdPlaysAndStops() {
        val song = start().get()
        song.tap(R.id.iv_cd)
        assertEquals(DataSource.toDataSource("https://s.example/a"), shadowOf(MusicPlayer.player).dataSource)
        // After the first tap, the image tag ends in play.webp, the activity flag is true and the
        // player is playing; the second tap releases the player, so it reads null.
        assertEquals("play.webp true true", song.cd())
        song.tap(R.id.iv_cd)
        assertEquals("pause.webp false null", song.cd())
        song.tap(R.id.iv_cd)
        // The third tap plays again, and running delayed tasks lets the one-second song finish, so
        // completion returns the screen to paused with no player.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        assertEquals("pause.webp false null", song.cd())
    }

    @Test
    fun nextStopsSongAndStaysOnLast() {
        val song = start().get()
        song.tap(R.id.iv_cd)
        song.tap(R.id.tv_next)
        // Next advances to B and stops the song playing on A.
        assertEquals("B pause.webp false null", song.text(R.id.tv_title) + " " + song.cd())
        song.tap(R.id.tv_next)
        assertEquals("B当前已是最大练习题数", song.text(R.id.tv_title) + lastToast())
    }

    @Test
    fun learnedCountsEachSongOnce() {
        // In the first pass, tapping learned finishes the activity and raises the count to 1; in
        // the second pass the song is already learned, so the activity stays open, the count stays
        // 1 and a toast explains why.
        for (first in listOf(true, false)) {
            val song = start().get()
            song.tap(R.id.tv_learned)
            assertEquals("$first 1 已完成", "${song.isFinishing} ${SpUtils.getInt("key_greathit_practise_answer_num", 0)} ${start().get().text(R.id.tv_learned)}")
        }
        assertEquals("您已学会该歌曲", lastToast())
    }

    @Test
    fun closeMidSongStopsIt() {
        val song = start()
        song.get().tap(R.id.iv_cd)
        song.get().tap(R.id.iv_close)
        assertTrue(song.get().isFinishing)
        // Finishing alone does not run onDestroy; destroy() drives it, and only then must the
        // player be released.
        song.destroy()
        assertNull(MusicPlayer.player)
    }

    @Test
    fun imageLoaderShowsImage() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Port 0 lets the system pick a free port; a response length of 0 sends the body chunked,
        // here a 3×1 RGB PNG.
        server.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { png -> ImageIO.write(BufferedImage(3, 1, 1), "png", png) } }
        server.start()
        val view = ImageView(start().get())
        ImageLoader.with(view.context).load("http://127.0.0.1:${server.address.port}/").into(view)
        // Polls up to 100 times at 50 ms intervals, idling the main looper so the bitmap posted
        // from the worker thread gets set.
        repeat(100) { if (view.drawable == null) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        server.stop(0)
        assertEquals(3, (view.drawable as BitmapDrawable).bitmap.width)
    }
}
