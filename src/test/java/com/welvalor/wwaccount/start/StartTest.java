/*
 * Checks the app's start path: the request signature added by RequestInterceptor, the agreement
 * dialog on the first launch only, the home screen's two tab fragments, and the sign-in screen
 * that the add button opens for a signed-out user.
 */
package com.welvalor.wwaccount.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jpeng.jptabbar.JPTabBar;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.LoginActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.common.request.RequestInterceptor;
import com.welvalor.wwaccount.fragment.MainNewFragment;
import com.welvalor.wwaccount.fragment.MyFragment;

import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The start: the request signature, the agreement on first launch, the home screen with its two
 * tabs, and the sign-in gate on the add button.
 */
public class StartTest extends AppTestBase {

    @Test
    public void requestSignatureMatchesTheWorkedExample() throws Exception {
        // A one-slot array lets the lambda hand back the request it saw.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "{}")).build();
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/BookService/GetMyBookList?page=1")
                .post(new FormBody.Builder().add("length", "10").add("bookIsArchive", "false").build())
                .build()).execute().close();
        // RequestInterceptor is expected to add both query parameters to the URL; the appSign
        // value is fixed for this exact URL and form body.
        assertEquals("2742382ede49a547de1cd565270ba831", sent[0].url().queryParameter("appSign"));
        assertEquals("true", sent[0].url().queryParameter("isSkipTimeStamp"));
    }

    @Test
    public void firstLaunchAgreesAndReachesHomeWithBothTabs() {
        launch();
        Dialog agreement = latestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.sz_btn_agree).performClick();
        idle();
        MainActivity main = next(MainActivity.class);
        // The pager holds exactly two pages, matching the two fragments checked next.
        assertEquals(2, main.getViewPager().getAdapter().getCount());
        assertTrue(main.getBaseFragmentList().get(0) instanceof MainNewFragment);
        assertTrue(main.getBaseFragmentList().get(1) instanceof MyFragment);
        assertTrue(main.getBaseFragmentList().get(0).isAdded());
        assertTrue(main.getBaseFragmentList().get(1).isAdded());
    }

    @Test
    public void secondLaunchSkipsTheAgreement() {
        startHome();
        Dialog firstAgreement = latestDialog();
        launch();
        // assertSame shows that the second launch opened no new dialog; the latest one is still
        // the first agreement.
        assertSame(firstAgreement, latestDialog());
        next(MainActivity.class);
    }

    @Test
    public void signedOutAddGoesToSignIn() {
        MainActivity main = startHome();
        ((JPTabBar) main.findViewById(R.id.tabBar)).getMiddleView().performClick();
        idle();
        next(LoginActivity.class);
    }
}
