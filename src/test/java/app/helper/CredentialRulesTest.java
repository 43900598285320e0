/*
 * Checks two helpers that the password and login screens depend on: the strong-password rule and
 * the AES round trip of an encrypted credential.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the password screens (reset, change) and the login encryption rest on. */
@RunWith(RobolectricTestRunner.class)
public class CredentialRulesTest {

    @Test
    public void strongPasswordNeedsEightWithLetterDigitAndSymbol() {
        assertTrue(StringUtils.isStrongPassword("abc123!x"));
        // Seven characters fail even with a letter, a digit and a symbol. The next two have eight
        // characters but lack a symbol and a digit respectively.
        assertFalse(StringUtils.isStrongPassword("abc12!x"));
        assertFalse(StringUtils.isStrongPassword("abcdefg1"));
        assertFalse(StringUtils.isStrongPassword("abcdefg!"));
    }

    @Test
    public void encryptedCredentialIsUrlSafeAndDecryptsBack() throws Exception {
        String key = "0123456789abcdef";
        String sent = AesCipher.encryptToBase64("doctor01", key);
        assertFalse(sent.contains("+") || sent.contains("/") || sent.contains("=") || sent.contains("\n"));
        // Mapping '-' and '_' back to '+' and '/' gives the standard Base64 form that decrypt
        // accepts.
        String standard = sent.replace('-', '+').replace('_', '/');
        assertEquals("doctor01", AesCipher.decrypt(standard.getBytes(), key));
    }
}
