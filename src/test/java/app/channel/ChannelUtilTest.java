/*
 * Tests how ChannelUtil turns the UMENG_CHANNEL meta-data into a channel name and id. The cases
 * cover one name, names split by "|" with equal or given weights, and no meta-data. channel()
 * resets the singleton and runs init so each case starts from fresh meta-data. A name saved by an
 * earlier init can still carry over, as the first case shows.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    private ChannelUtil channel(Object... meta) {
        Context app = TestSupport.app(meta);
        // Nulling the instance field by reflection makes getInstance build a new ChannelUtil.
        TestSupport.set(ChannelUtil.class, "instance", null);
        ChannelUtil.getInstance().init(app);
        return ChannelUtil.getInstance();
    }

    @Test
    public void singleNameIsSavedAndReused() {
        assertEquals("oppo", channel("UMENG_CHANNEL", "oppo").getChannelName());
        // A single name gets id -1, while several names give the picked name's index.
        assertEquals(-1, ChannelUtil.getInstance().getChannelId());
        TestSupport.set(ChannelUtil.class, "instance", null);
        TestSupport.setMeta("UMENG_CHANNEL", "vivo");
        ChannelUtil.getInstance().init(appbase.AppContext.getContext());
        // The meta-data now says vivo, but the name saved on the first init is kept.
        assertEquals("oppo", ChannelUtil.getInstance().getChannelName());
    }

    @Test
    public void severalNamesGetEqualOddsAndTheirIndex() {
        ChannelUtil util = channel("UMENG_CHANNEL", "oppo|vivo");
        String name = util.getChannelName();
        assertTrue(Arrays.asList("oppo", "vivo").contains(name));
        assertEquals(name.equals("oppo") ? 0 : 1, util.getChannelId());
        assertTrue(util.hasMultipleChannels());
    }

    @Test
    public void weightsPickTheChannelAndAllZeroIsReported() {
        // Weight 0 means oppo is never picked, so vivo at index 1 is picked every time; the
        // primary channel is still the first name listed.
        ChannelUtil util = channel("UMENG_CHANNEL", "oppo:0|vivo:3");
        assertEquals("vivo", util.getChannelName());
        assertEquals(1, util.getChannelId());
        assertEquals("oppo", util.getPrimaryChannel());
    }

    @Test
    public void allZeroWeightsAreReportedAndGiveNoChannel() {
        // With every weight at 0 nothing can be picked: the name is empty and an error is logged
        // under COM-ErrorReporter.
        assertEquals("", channel("UMENG_CHANNEL", "oppo:0|vivo:0").getChannelName());
        assertTrue(ShadowLog.getLogsForTag("COM-ErrorReporter").size() > 0);
    }

    @Test
    public void noMetaDataGivesNoChannel() {
        assertEquals("", channel().getChannelName());
    }

    @Test
    public void channelIdsFollowTheAdsAb() {
        ChannelUtil util = channel("UMENG_CHANNEL", "oppo");
        util.getChannelName();
        int adId = util.getChannelAdId();
        // The adjusted id follows the ads AB id, "9" when it is 1 and "0" otherwise;
        // setChannelAdId then overrides getChannelId.
        assertEquals(adId == 1 ? "9" : "0", util.getAdjustedChannelId());
        assertEquals("-1", util.getRawChannelId());
        util.setChannelAdId(4);
        assertEquals(4, util.getChannelId());
    }

    @Test
    public void regionComesFromPublishLocalAndTheCountry() {
        // PublishLocal maps countries to regions as "COUNTRY:region" pairs. With the default
        // locale set to US the region is "us", which is appended to the channel as "google-us".
        Locale.setDefault(Locale.US);
        ChannelUtil util = channel("UMENG_CHANNEL", "google", "PublishLocal", "CN:cn,US:us", "CHANNEL_GROUP", "g1");
        assertEquals("us", util.getAppLocal());
        assertEquals("us", util.getLocalSaved());
        assertEquals("google-us", util.getChannelWithLocal());
        assertTrue(util.isGlobalChannel());
        assertEquals("g1", util.getChannelGroup());
    }
}
