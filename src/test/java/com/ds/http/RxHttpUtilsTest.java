/*
 * Sends a real Retrofit request for the current user through RxHttpUtils to the stub server,
 * applies the Transformer's schedulers, and records which CommonObserver callback fires. Sign-in
 * state set through AppUserManager decides the outcome. With a token, the user comes back; without
 * one, the HTTP 401 arrives in onError as an ApiException carrying that code.
 */
package com.ds.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.google.gson.Gson;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.test.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RxHttpUtilsTest {

    interface UserApi {
        @GET("public/users/current")
        Observable<Account.UserBean> current();
    }

    private Account.UserBean user;
    private ApiException error;

    @Before
    public void setUp() {
        TestServer.start();
        // Signs out before each test, so the error test runs without a token whatever the test
        // order.
        AppUserManager.getInstance().logout();
    }

    private void requestCurrentUser() {
        RxHttpUtils.createApi("", UserApi.class).current()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Account.UserBean>() {
                    @Override
                    protected void onSuccess(Account.UserBean u) {
                        user = u;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        error = e;
                    }
                });
        // Blocks until one of the two callbacks has set its field; both fields start as null
        // because JUnit creates a new instance for each test method.
        TestServer.await(() -> user != null || error != null);
    }

    @Test
    public void signedInUsersTokenIsSent() {
        // Signs in with a token and an account whose user id is 1 before the request is made.
        AppUserManager.getInstance().login("token-zhangsan", new Gson().fromJson("{\"user\":{\"id\":1}}", Account.class));
        requestCurrentUser();
        assertNull(error);
        // The nickname is the one the stub server holds for that user.
        assertEquals("张三", user.getNickname());
    }

    @Test
    public void httpErrorReachesOnErrorWithItsCode() {
        requestCurrentUser();
        assertNull(user);
        // The 401 status arrives as the ApiException's code, not as a plain network failure.
        assertEquals(401, error.getCode());
    }
}
