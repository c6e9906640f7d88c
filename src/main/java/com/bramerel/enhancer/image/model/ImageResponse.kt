package com.bramerel.enhancer.image.model

/**
 * The image server's answer: code -2 means busy; otherwise url names the result image.
 */
data class ImageResponse(val code: Int, val url: String)
