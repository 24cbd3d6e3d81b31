/*
 * An OkHttp interceptor that renews the access token after a request has gone through. Once the
 * original response arrives, it checks ACache for a refresh token with no live access token. If
 * that is the case, getNewToken posts the cached userId and refresh token to
 * CommonRequest.NEW_TOKEN_URL and reads accessToken from the JSON reply. intercept then caches the
 * new token and replays the request with a Bearer header. Because the token is cached, later
 * requests see it until the cache entry expires, so they skip the refresh.
 */
package com.dordedor.jyw91.mem.business.common;

import android.content.Context;

import com.common.utils.ACache;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenInterceptor  implements Interceptor {

    private Context mContext;
    private ACache mCache;
    private String mAccessToken;
    private String mRefreshToken;
    /**
     * Both tokens are read from the cache here. isAccessTokenInvalid reads them from the cache
     * again on each call.
     */
    public TokenInterceptor(Context context){
        mCache=ACache.get(context);
        mContext=context;
        mAccessToken=mCache.getAsString("ElvoRaAccessToken");
        mRefreshToken=mCache.getAsString("ElvoRaRefreshToken");

    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request= chain.request();
        // The original request always runs first, so a refresh costs a second round trip on top of
        // it.
        Response response = chain.proceed(request);
        if (isAccessTokenInvalid()){
            String newToken = getNewToken();
            // A null token means the refresh failed; the first response is then returned as it is.
            if(newToken!=null){
                // Saved with a 3600 save time; isAccessTokenInvalid reports false until this entry
                // expires.
                mCache.put("ElvoRaAccessToken",newToken, 3600);
                // Built from the original request, so its method, body and other headers are kept
                // and only Authorization is set.
                Request newRequest = chain.request().newBuilder()
                        .header("Authorization", "Bearer "+newToken)
                        .build();
                // The first response is closed before proceeding again so that its body and
                // connection are released.
                response.close();
                response=chain.proceed(newRequest);
            }
        }
        return response;
    }

    /**
     * True only when a refresh token exists but no unexpired access token is currently cached. The
     * response status is not checked.
     */
    private boolean isAccessTokenInvalid() {
        mAccessToken=mCache.getAsString("ElvoRaAccessToken");
        mRefreshToken=mCache.getAsString("ElvoRaRefreshToken");
        if(mRefreshToken!=null
        &&mAccessToken==null
        ){
            return true;
        }
        return false;
    }

    public String getNewToken(){
        //获取token
        String newToken = null;
        try {
            // Runs synchronously on the interceptor's thread. Any failure is caught below and
            // leaves newToken null: a network error, an unreadable body, non-JSON text or a
            // missing accessToken key.
            Response res = OkHttpUtils.post().url(CommonRequest.NEW_TOKEN_URL)
                    .addParams("userId",mCache.getAsString("userId"))
                    .addParams("refreshToken",mCache.getAsString("ElvoRaRefreshToken"))
                    .build()
                    .execute();
                    String accessToken=res.body().string();
                    JSONObject js=new JSONObject(accessToken);
                    newToken = js.getString("accessToken");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return newToken;
    }
}
