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

import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.helper.AesCipher;
import app.helper.JWebSocketClient;
import io.reactivex.Observer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.Backend;

/** The facades as the login screen calls them, and the chat socket, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StandInApiTest {
    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        System.setProperty("ysg.server", backend.origin());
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
    public void loginReturnsTheAccountAndItsToken() throws Exception {
        LoginResponse r = (LoginResponse) login("doctor01", "Doctor#2024");
        assertEquals(0, r.data.isAudit);
        assertTrue(r.data.token.length() > 0);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        BusinessException e = (BusinessException) login("doctor01", "wrong#2024");
        assertTrue(e.errorCode != 200);
        assertTrue(e.getMessage().length() > 0);
    }

    @Test
    public void chatMessageIsAckedByClientId() throws Exception {
        CountDownLatch acked = new CountDownLatch(1);
        AtomicReference<String> ack = new AtomicReference<>();
        JWebSocketClient client = new JWebSocketClient(URI.create(backend.socketUrl() + "?username=10001")) {
            @Override
            public void onMessage(String message) {
                if (message.contains("10000")) {
                    ack.set(message);
                    acked.countDown();
                }
            }
        };
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        client.send("{\"cmd\":19,\"type\":0,\"userid\":\"10001\"}");
        client.send("{\"cmd\":11,\"from\":\"10001\",\"to\":\"30001\",\"diagnoseId\":\"1\",\"content\":\"hi\",\"clientId\":\"c-1\",\"msgType\":\"0\"}");
        assertTrue(acked.await(5, TimeUnit.SECONDS));
        assertTrue(ack.get().contains("c-1"));
        client.closeBlocking();
    }
}
