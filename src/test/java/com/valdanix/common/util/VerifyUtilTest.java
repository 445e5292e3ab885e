/*
 * Checks ID numbers of 18 and 15 characters. A 16-character number and a wrong check character
 * fail. verify accepts a lower-case x as the check character and rejects a wrong final digit.
 */
package com.valdanix.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerifyUtilTest {

    @Test
    public void idCardFormatAndCheckDigit() {
        assertTrue(VerifyUtil.verifyIdCard("11010519491231002X"));
        assertTrue(VerifyUtil.verifyIdCard("110105491231002"));
        assertFalse(VerifyUtil.verifyIdCard("1101051949123100"));
        assertFalse(VerifyUtil.verifyIdCard("11010519491231002Y"));
        assertTrue(VerifyUtil.verify("11010519491231002x".toCharArray()));
        assertFalse(VerifyUtil.verify("110105194912310021".toCharArray()));
    }
}
