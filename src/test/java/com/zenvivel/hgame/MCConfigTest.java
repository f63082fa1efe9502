/*
 * Checks MCConfig's values from the test build, its typed preference getters and its item lists by
 * name.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCConfigTest {

    private final MCConfig config = MCConfig.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void valuesComeFromBuildConfigAndTheInstalledPackage() {
        // Version name and code as the installed test package reports them.
        assertEquals("1.0.0", config.getMcVersion());
        assertEquals("1", config.getMcVersionCode());
        assertEquals(BuildConfig.INDEX_URL, config.getMcIndexUrl());
        assertEquals(BuildConfig.HGAME_THIRD_BASE_CONFIG, config.getThirdConfigJson());
    }

    @Test
    public void prefsAreTypedAndCaseInsensitive() {
        config.setPref("Sound", true);
        // Keys match regardless of case.
        assertEquals(true, config.getBoolean("SOUND", false));
        config.setPref("Sound", "yes");
        // A string that is not true reads as false, not as the default true.
        assertFalse(config.getBoolean("sound", true));
        config.setPref("Level", 3);
        assertEquals(3, config.getInt("level", 0));
        // The int 3 also reads as the double 3.0.
        assertEquals(3.0, config.getDouble("LEVEL", 0), 0);
        assertEquals("none", config.getString("missing", "none"));
        config.setPref("Speed", 1.5);
        // getInt does not truncate 1.5; it throws NumberFormatException.
        try {
            config.getInt("speed", 0);
            fail("1.5 is no int");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void itemsAreKeptByName() {
        MCConfig.MCPayItem second = new MCConfig.MCPayItem("store", "2", "k2", "all");
        config.addPayItem(new MCConfig.MCPayItem("store", "1", "k1", "all"));
        config.addPayItem(second);
        // A second pay item of the same name replaces the first, and pay and share items are kept
        // apart.
        assertSame(second, config.getPayItem("store"));
        assertNull(config.getShareItem("store"));
    }
}
