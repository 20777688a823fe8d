package com.midaza.shortvideo.greathit

import java.io.Serializable

// A song to practise: its lyrics and its audio's address.
class VideoBean(val id: Int, val title: String, val songValue: String, val sourceUrl: String) : Serializable
