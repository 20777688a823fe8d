/*
 * Lets the user practise songs one at a time from a list passed in the launching intent.
 * inflateBinding reads the list and the start index before the view is inflated. initData then
 * shows the title and song text for currentIndex and styles the learned button from a stored
 * per-song flag. The click handlers share isPlaying and currentIndex, and MusicPlayer is stopped
 * or released on stop, completion, next and destroy.
 */
package com.midaza.shortvideo.greathit.activity

import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.blizzard.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding

import unnamed.ImageLoader
import unnamed.MusicPlayer
import unnamed.SpUtils
import unnamed.ToastHelper

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {

    var isPlaying = false
    var currentIndex = 0
    var videoList = ArrayList<VideoBean>()
    override fun inflateBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (intent != null) {
            // The cast expects the extra to be present and to hold VideoBean items. The position
            // defaults to 0 and must lie inside the list, because initData indexes it directly.
            videoList = intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            currentIndex = intent.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }

    override fun initData() {
        binding.tvSongValue.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle.text = videoList[currentIndex].title
        binding.tvSongValue.text = videoList[currentIndex].songValue

        //是否学会
        if (SpUtils.getBoolean("key_is_learn_song" + videoList[currentIndex].id,false)) {
            binding.tvLearned.text = "已完成"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)

        } else {
            binding.tvLearned.text = "已学会"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }

        ImageLoader.with(this)
            .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(binding.ivCd)
    }

    override fun initListeners() {
        bindClickListeners()
    }


    // 开始 ，退出播放
    fun onPlayClick(view: View) {
        // isPlaying picks the branch. Stopping restores the pause artwork and frees the player.
        // Starting shows the play artwork and plays the current item's sourceUrl.
        if(isPlaying){
            isPlaying = false
            ImageLoader.with(this)
                .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                .into(binding.ivCd)
            MusicPlayer.stop()
            MusicPlayer.release()

        }else{

            isPlaying = true
            ImageLoader.with(this)
                .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp")
                .into(binding.ivCd)

            // The completion callback resets the artwork and isPlaying, so after a track finishes,
            // a single tap plays it again.
            MusicPlayer.play(videoList[currentIndex].sourceUrl, {
                onPlaybackCompleted(it)
            },true)
        }

    }

    private fun onPlaybackCompleted(mediaPlayer: MediaPlayer) {
        ImageLoader.with(this)
            .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(binding.ivCd)
        isPlaying = false
        MusicPlayer.release()
    }


    // 下一题
    fun onNextClick(view: View) {
        // Advances only while another item remains, e.g. with 5 items, index 4 shows the toast
        // instead. Playback is stopped and isPlaying cleared before initData reloads the texts for
        // the new index.
        if(currentIndex < videoList.size -1){
            MusicPlayer.stop()
            MusicPlayer.release()
            isPlaying = false
            currentIndex += 1
            ImageLoader.with(this)
                .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                .into(binding.ivCd)
            initData()
        }else{
            ToastHelper.showToast(this,"当前已是最大练习题数")
        }
    }

    // 退出
    fun onCloseClick(view: View) {
        finish()
    }

    // 学会
    fun onLearnedClick(view: View) {
        //学会刷新已答题数量
        if (SpUtils.getBoolean("key_is_learn_song" + videoList[currentIndex].id,false)){
            ToastHelper.showToast(this,"您已学会该歌曲")
        }else{
            var num = SpUtils.getInt("key_greathit_practise_answer_num", 0)
            num++
            SpUtils.putInt("key_greathit_practise_answer_num",num)
            SpUtils.putBoolean("key_is_learn_song" + videoList[currentIndex].id,true)
            finish()
        }

    }

    // 绑定点击监听
    private fun bindClickListeners() {
        binding.ivCd.setOnClickListener { view -> this.onPlayClick(view) }
        binding.tvNext.setOnClickListener { view -> this.onNextClick(view) }
        binding.tvLearned.setOnClickListener { view -> this.onLearnedClick(view) }
        binding.ivClose.setOnClickListener { view -> this.onCloseClick(view) }
    }


    /**
     * Stops and releases the player when the screen is destroyed, whether or not a track is
     * playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicPlayer.stop()
        MusicPlayer.release()
    }
}
