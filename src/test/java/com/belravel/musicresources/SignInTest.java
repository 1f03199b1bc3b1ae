/*
 * Robolectric tests of EmpAPI's access token request and of AuthView's web sign-in against a local
 * OAuthServer. hostsHere points the sign-in host at this machine, and useAsTrustStore makes the
 * JVM trust the server's certificate. freshHttpClient clears the app's cached HTTP client so the
 * next request builds one under those settings. answer turns EmpAPI's callback into a blocking
 * result, and the sign-in page is driven by calling the web view client by hand.
 */
package com.belravel.musicresources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.musicresources.http.Callback;
import com.belravel.musicresources.util.OkHttpUtils;
import com.belravel.musicresources.view.AuthView;
import com.belravel.musicresources.view.EmpAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import open189.server.OAuthServer;

/**
 * EmpAPI's access token and AuthView's sign-in against the sign-in stand-in (open189.server),
 * found through the JVM's hosts file and trust store settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String AUTHORIZE = "https://" + OAuthServer.HOST + OAuthServer.PATH + "authorize";
    /**
     * The redirect URI is never fetched; AuthView only matches it in the URLs its web view starts.
     */
    private static final String REDIRECT = "http://app.example/signed-in";

    @Test
    public void theAppGetsATokenAndAUserSignsIn() throws Exception {
        AppRun.hostsHere(OAuthServer.HOST);
        // try-with-resources closes the server at the end of the block.
        try (OAuthServer server = new OAuthServer(EmpAPI.APP_Id, EmpAPI.APP_Secret).useAsTrustStore()) {
            // Must come after useAsTrustStore, or an earlier client would keep the old trust
            // settings.
            freshHttpClient();
            JSONObject token = new JSONObject(answer(null));
            assertEquals(0, token.getInt("res_code"));
            // The server lists tokens in the order it issues them: this first one went to the app.
            assertEquals(server.tokens().get(0), token.getString("access_token"));

            // response_type=token asks for the token in the redirect itself, not a code.
            String url = AUTHORIZE + "?app_id=" + EmpAPI.APP_Id + "&redirect_uri=" + REDIRECT + "&response_type=token";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthView.class)
                    .putExtra("url", url).putExtra("redirect_uri", REDIRECT);
            AuthView view = Robolectric.buildActivity(AuthView.class, intent).setup().get();
            // The web view is the only child of the activity's content view.
            WebView web = (WebView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // the host's web view: it opens the sign-in page, which sends it on to the redirect URI
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            String next;
            try (Response page = new OkHttpClient.Builder().followRedirects(false).build()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                next = page.header("Location");
            }
            // The second token issued is returned in the URL fragment, with a lifetime of 3600.
            assertEquals(REDIRECT + "#access_token=" + server.tokens().get(1) + "&expires_in=3600", next);
            shadowOf(web).getWebViewClient().onPageStarted(web, next, null);
            AppRun.idle(0);
            // Starting the redirect URL makes AuthView finish with RESULT_OK.
            assertTrue(view.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        }
    }

    @Test
    public void aWrongSecretIsRefusedAndNoServerIsAnError() throws Exception {
        AppRun.hostsHere(OAuthServer.HOST);
        try (OAuthServer server = new OAuthServer(EmpAPI.APP_Id, EmpAPI.APP_Secret).useAsTrustStore()) {
            freshHttpClient();
            JSONObject refused = new JSONObject(answer("wrong"));
            // The wrong secret gets BAD_CLIENT, no token field, and the server issues nothing.
            assertEquals(OAuthServer.BAD_CLIENT, refused.getInt("res_code"));
            assertTrue(refused.isNull("access_token"));
            assertTrue(server.tokens().isEmpty());
        }
        // The server is closed by now, so the same request fails and comes back through
        // onException.
        assertTrue(answer(null).startsWith("exception"));
    }

    /** EmpAPI's answer: the body, or "exception ..." (null secret: the app's own). */
    private static String answer(String secret) throws Exception {
        // The future carries the result from the callback's thread to the waiting test.
        CompletableFuture<String> result = new CompletableFuture<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    result.complete(body.string());
                } catch (IOException e) {
                    result.completeExceptionally(e);
                }
            }

            @Override
            public void onFail(ResponseBody body) {
                // The body is not read, so only the fact of failure reaches the test.
                result.complete("fail");
            }

            @Override
            public void onException(Throwable e) {
                result.complete("exception " + e);
            }
        };
        // The one-argument overload uses the app's own id and secret.
        if (secret == null) {
            EmpAPI.getAccessToken(callback);
        } else {
            EmpAPI.getAccessToken(EmpAPI.APP_Id, secret, null, null, callback);
        }
        // A timeout after 20 s throws TimeoutException and fails the test.
        return result.get(20, TimeUnit.SECONDS);
    }

    /** As in a fresh process, the app's HTTP client is made at its first use, with the settings then in force. */
    private static void freshHttpClient() throws ReflectiveOperationException {
        // The static field is set to null through reflection, as it is not accessible otherwise.
        java.lang.reflect.Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }
}
