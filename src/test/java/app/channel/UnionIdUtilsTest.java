/*
 * Checks that UnionIdUtils reads back the union id and its backup after saving them. It also
 * checks that the app key and company name come from the app metadata, where the company name is
 * stored encrypted and read back as plain text. Finally it checks that the AppsFlyer id comes from
 * the shared preferences key APPSFLY_ID.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.common.common.utils.SharedPreferencesUtil;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class UnionIdUtilsTest {

    @Test
    public void unionIdsAndAppSettingsAreKept() {
        Context app = TestSupport.app("UMENG_APPKEY", "key1", "COMPANY_NAME", AesUtil.encrypt("Acme", "", Encryptor.IV));
        // Nulls the static umengAppKey and companyName fields so the values asserted below come
        // from the metadata set up above.
        TestSupport.set(UnionIdUtils.class, "umengAppKey", null);
        TestSupport.set(UnionIdUtils.class, "companyName", null);
        UnionIdUtils.saveUnionId(app, "u1");
        assertEquals("u1", UnionIdUtils.getUnionId(app));
        UnionIdUtils.saveUnionIdBackup(app, "u2");
        assertEquals("u2", UnionIdUtils.getUnionIdBackup(app));
        assertEquals("key1", UnionIdUtils.getAppKey(app));
        assertEquals("Acme", UnionIdUtils.getCompanyName());
        SharedPreferencesUtil.getInstance().setString(app, "APPSFLY_ID", "af1");
        assertEquals("af1", UnionIdUtils.getAppsFlyerId(app));
    }
}
