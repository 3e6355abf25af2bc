/*
 * Defines the app's REST calls and builds the Retrofit client that carries them. Each request
 * passes the Authorization interceptor, which adds a bearer token when one is stored, and then
 * TokenInterceptor. Bodies are converted with the shared moshi instance, and every call but
 * refreshToken returns an RxJava2 Observable of a NetBaseBean. getService caches one ServiceApi
 * per base URL and builds a new client when SaasEnv reports a different one.
 */
package com.dalretix.professional.net

import com.dalretix.professional.bean.BindTaskRequest
import com.dalretix.professional.bean.ExpertsList
import com.dalretix.professional.bean.InvitePersonRequest
import com.dalretix.professional.bean.InviteRequestBean
import com.dalretix.professional.bean.LoginRequest
import com.dalretix.professional.bean.LoginResponse
import com.dalretix.professional.bean.OperateRequest
import com.dalretix.professional.bean.TaskDetailBean
import com.dalretix.professional.bean.TaskListRequest
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.bean.User
import com.dalretix.professional.bean.VideoResponse
import com.dalretix.professional.util.DelegatesExt
import com.dalretix.professional.util.moshi
import com.qualerix.android.metting.libbase.SaasEnv
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

private object Authorization : Interceptor {
    private val accessToken by DelegatesExt.preference("accessToken", "")

    /**
     * With no stored token the request goes out unchanged; otherwise a copy gets an authorization
     * header of "Bearer " plus the token, replacing any header of that name.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        if (accessToken.isEmpty()) chain.request()
        else chain.request().newBuilder().header("authorization", "Bearer $accessToken").build()
    )
}

/**
 * The app's server API, on the SaaS server's base URL (SaasEnv); rebuilt when that URL changes.
 */
interface ServiceApi {
    @POST("app/login")
    fun login(@Body request: LoginRequest): Observable<NetBaseBean<LoginResponse>>

    /**
     * The only call returning a Retrofit Call rather than an Observable; the caller must execute
     * or enqueue it.
     */
    @POST("app/refreshToken")
    fun refreshToken(@Body request: RefreshTokenRequest): Call<NetBaseBean<LoginResponse>>

    /**
     * The registration id goes in the query string, not the body, of this POST.
     */
    @POST("app/user/pushId")
    fun bindJPushID(@Query("registrationId") registrationId: String): Observable<NetBaseBean<Any>>

    @POST("app/task/list")
    fun getHomeList(@Body request: TaskListRequest): Observable<NetBaseBean<TaskListResponse>>

    @GET("app/task/detail")
    fun getTaskDetail(@Query("code") code: String): Observable<NetBaseBean<TaskDetailBean>>

    @GET("app/task/videos")
    fun getVideoList(@Query("taskCode") taskCode: String): Observable<NetBaseBean<VideoResponse>>

    @POST("app/task/bind")
    fun bindTask(@Body request: BindTaskRequest): Observable<NetBaseBean<Any>>

    @POST("app/task/state")
    fun changeTaskState(@Body request: OperateRequest): Observable<NetBaseBean<Any>>

    @GET("app/user/info")
    fun getUserInfo(): Observable<NetBaseBean<User>>

    /**
     * The status code travels as a query parameter; the body is empty.
     */
    @POST("app/user/status")
    fun changeUserStatus(@Query("status") status: Int): Observable<NetBaseBean<Any>>

    @Multipart
    @POST("app/user/change")
    fun changeUserInfo(@PartMap info: Map<String, @JvmSuppressWildcards RequestBody>): Observable<NetBaseBean<Any>>

    /**
     * Same endpoint with the form fields plus one file part.
     */
    @Multipart
    @POST("app/user/change")
    fun changeUserInfo(
        @PartMap info: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): Observable<NetBaseBean<Any>>

    @POST("app/experts")
    fun getExpertsList(@Body request: InviteRequestBean): Observable<NetBaseBean<List<ExpertsList>>>

    @POST("app/invite")
    fun invite(@Body request: InvitePersonRequest): Observable<NetBaseBean<Any>>

    companion object {
        // The URL the cached instance was built for; compared on each getService call.
        private var baseUrl: String? = null
        private var instance: ServiceApi? = null

        // @Synchronized keeps two threads from building clients at once and keeps baseUrl and
        // instance in step.
        @Synchronized
        fun getService(): ServiceApi {
            // Retrofit needs a base URL ending in "/", so one is added; e.g. host/api becomes
            // host/api/, and both spellings then match the cache.
            val url = SaasEnv.getBaseUrl().let { if (it.endsWith("/")) it else "$it/" }
            if (instance == null || url != baseUrl) {
                // A new OkHttpClient comes with each rebuild; Authorization runs before
                // TokenInterceptor because interceptors run in the order added.
                val client = OkHttpClient.Builder()
                    .addInterceptor(Authorization)
                    .addInterceptor(TokenInterceptor())
                    .build()
                instance = Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ServiceApi::class.java)
                baseUrl = url
            }
            // Non-null here: it was either already set or just assigned above.
            return instance!!
        }
    }
}
