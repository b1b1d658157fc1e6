/*
 * Checks the SDK init managers behind PlatId647SdkAdapter, VungleSdkAdapter and
 * MultiPlatSdkAdapter. The tests show that privacy consent reaches a manager only after its SDK is
 * initialized. They also show that listeners waiting on a pending init are called once it
 * finishes, while a listener added after init hears at once. The managers are singletons, so each
 * test first resets the ones it uses with TestSupport.resetManager.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.common.utils.SharedPreferencesUtil;
import com.vungle.ads.VunglePrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import adcore.VungleInitManager;
import adcore.VungleS2SInitManager;
import adsdk.InitListener;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SdkInitAdaptersTest {

    @Test
    public void privacyIsHandedOnOnlyAfterInit() {
        TestSupport.app();
        Application app = RuntimeEnvironment.getApplication();
        PlatId647InitManager manager647 = PlatId647InitManager.getInstance();
        TestSupport.resetManager(manager647);
        PlatId647SdkAdapter adapter647 = new PlatId647SdkAdapter();
        // Before init, updatePrivacyStates leaves privacyConsent null; the init below then applies
        // consent, which is FALSE here.
        adapter647.updatePrivacyStates();
        assertNull(manager647.privacyConsent);
        adapter647.initAdsSdk(app, "key");
        assertTrue(manager647.isInit());
        assertEquals(Boolean.FALSE, manager647.privacyConsent);

        TestSupport.resetManager(VungleInitManager.getInstance());
        TestSupport.resetManager(VungleS2SInitManager.getInstance());
        VungleSdkAdapter vungle = new VungleSdkAdapter();
        vungle.initAdsSdk(app, "app1");
        // Vungle init finishes only on the looper, so this earlier privacy update stores nothing
        // yet.
        vungle.updatePrivacyStates();
        assertNull(VungleInitManager.getInstance().privacyConsent);
        TestSupport.runLooper();
        assertTrue(VungleInitManager.getInstance().isInit());
        assertEquals(Boolean.FALSE, VunglePrivacySettings.gdprStatus);
        // Storing privacy_consent true in the default preferences file makes the next update set
        // the Vungle GDPR status to TRUE.
        SharedPreferencesUtil.getInstance().setBooleanWithTag(app.getPackageName() + "_preferences", "privacy_consent", true);
        vungle.updatePrivacyStates();
        assertEquals(Boolean.TRUE, VunglePrivacySettings.gdprStatus);
        // Initializing the regular Vungle manager does not initialize the S2S one;
        // MultiPlatSdkAdapter's init below does.
        assertFalse(VungleS2SInitManager.getInstance().isInit());
        new MultiPlatSdkAdapter().initAdsSdk(app, "app1");
        TestSupport.runLooper();
        assertTrue(VungleS2SInitManager.getInstance().isInit());
    }

    @Test
    public void initRunsOnceAndLaterListenersHearAtOnce() {
        TestSupport.app();
        VungleInitManager manager = VungleInitManager.getInstance();
        TestSupport.resetManager(manager);
        AtomicInteger succeeded = new AtomicInteger();
        InitListener listener = new InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                succeeded.incrementAndGet();
            }

            @Override
            public void onInitFail(Object o) {
            }
        };
        // Both calls come before the looper runs, so neither listener has been told yet; each is
        // called once the init finishes, giving 2.
        manager.initSDK(RuntimeEnvironment.getApplication(), "app1", listener);
        manager.initSDK(RuntimeEnvironment.getApplication(), "app1", listener);
        assertEquals(0, succeeded.get());
        TestSupport.runLooper();
        assertEquals(2, succeeded.get());
        // Once initialized, a new call tells its listener at once, without running the looper.
        manager.initSDK(RuntimeEnvironment.getApplication(), "app1", listener);
        assertEquals(3, succeeded.get());
    }
}
