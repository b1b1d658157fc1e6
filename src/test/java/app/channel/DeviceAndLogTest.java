/*
 * Checks DeviceEmulatorCheck against Build values set through ShadowBuild. Also checks that
 * LogConfig writes nothing under COM-Logger while its switch is off.
 */
package app.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import app.logging.LogConfig;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndLogTest {

    @Test
    public void emulatorsAreToldByTheirBuild() {
        // Robolectric's default Build values count as a real device.
        assertFalse(DeviceEmulatorCheck.isEmulator(TestSupport.app()));
        ShadowBuild.setManufacturer("");
        ShadowBuild.setDevice("unknownANL");
        assertTrue(DeviceEmulatorCheck.isEmulator(TestSupport.app()));
        // ShadowBuild settings carry over between checks, so the second check keeps device
        // "unknownANL" but now has a non-empty manufacturer.
        ShadowBuild.setManufacturer("x");
        ShadowBuild.setBrand("Android");
        ShadowBuild.setModel("AOSP on ARM arm64 Emulator");
        assertTrue(DeviceEmulatorCheck.isEmulator(TestSupport.app()));
    }

    @Test
    public void logConfigStaysQuietWhileItsSwitchIsOff() {
        LogConfig.logInfo("hello");
        LogConfig.logError("oops");
        assertTrue(ShadowLog.getLogsForTag("COM-Logger").isEmpty());
    }
}
