/*
 * Logs in through RemoteApi.login against a local Backend and checks the result when the password
 * is refused. The refusal must arrive as a BusinessException that keeps the server's error code
 * and a non-empty message. Setup points the ysg.server property at the backend and puts the io and
 * main schedulers on trampoline, so the whole request runs on the test thread. Teardown undoes
 * each of these steps.
 */
package app.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rest.exception.BusinessException;
import com.rest.response.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.helper.AesCipher;
import io.reactivex.Observer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.Backend;

/** The facade as the login screen calls it, against the backend stand-in: a refusal keeps its code. */
@RunWith(RobolectricTestRunner.class)
public class StandInApiTest {
    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        System.setProperty("ysg.server", backend.origin());
        // With both schedulers on trampoline, the observer is called before RemoteApi.login
        // returns, so login() can read the result straight away.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void stopBackend() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("ysg.server");
        backend.stop();
    }

    /**
     * Returns whatever the observer last received: the LoginResponse on success, the Throwable on
     * error, or null if neither arrived.
     */
    private Object login(String user, String password) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        RemoteApi.getInstance().login(AesCipher.encryptToBase64(user, "REPLACE_WITH_KEY"),
                AesCipher.encryptToBase64(password, "REPLACE_WITH_KEY"), "", new Observer<LoginResponse>() {
                    @Override public void onSubscribe(Disposable d) { }
                    @Override public void onNext(LoginResponse r) { result.set(r); }
                    @Override public void onError(Throwable e) { result.set(e); }
                    @Override public void onComplete() { }
                });
        return result.get();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // If the login succeeded instead of being refused, this cast throws ClassCastException.
        BusinessException e = (BusinessException) login("doctor01", "wrong#2024");
        assertEquals(10004, e.errorCode);
        assertTrue(e.getMessage().length() > 0);
    }

}
