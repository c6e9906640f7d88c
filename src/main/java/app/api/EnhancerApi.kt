/*
 * Describes the upload to the image server as a Retrofit interface and builds its implementation.
 * create reads baseUrl, so baseUrl must be set before the first call, because reading an unset
 * lateinit property throws. Gson turns the JSON reply into ImageResponse.
 */
package app.api

import com.bramerel.enhancer.image.model.ImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * The image server's API: one multipart upload answered with the result's URL.
 */
interface EnhancerApi {
    /**
     * Sends one multipart POST to enhance, resolved against baseUrl. Each params entry becomes its
     * own part, named by its map key.
     */
    @Multipart
    @POST("enhance")
    suspend fun enhanceImage(
        @Part("api_key") apiKey: RequestBody,
        @Part("signature") signature: RequestBody,
        @Part image: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ImageResponse

    companion object {
        /** Set by the Application from the string resource enhancer_api_url. */
        @JvmStatic
        lateinit var baseUrl: String

        @JvmStatic
        fun create(): EnhancerApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(EnhancerApi::class.java)
    }
}
