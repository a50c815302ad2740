package com.zalrezo.gundam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HookSignUtilTest {

    /** Parameters without a URL part are signed as the same parameters after a URL: each value once. */
    @Test
    public void parametersAloneSignAsAfterAUrl() {
        // The part up to and including "?" is left out of the signature, so both calls sign
        // "a=1&b=2" with 3.
        String signed = HookSignUtil.getAllMsgSigner("a=1&b=2", 3);
        assertFalse(signed.isEmpty());
        assertEquals(HookSignUtil.getAllMsgSigner("https://app.gamehub.example/api/X?a=1&b=2", 3), signed);
    }
}
