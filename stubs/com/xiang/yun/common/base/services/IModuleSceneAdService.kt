// Stand-in for the ad SDK, which cannot be had: its service reports the stand-in's version.
package com.xiang.yun.common.base.services

interface IModuleSceneAdService {
    fun getSDKVersionName(): String
}

class SceneAdServiceStub : IModuleSceneAdService {
    override fun getSDKVersionName() = "stub-1.0"
}
