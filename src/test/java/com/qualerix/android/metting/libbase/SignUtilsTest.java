/*
 * Checks SignUtils: the signature is the MD5 of "appSecret=" plus the secret and "&body=" plus the
 * MD5 of the non-empty parameters sorted by key and joined as key=value pairs with "&", or the MD5
 * of the secret part alone when there are no parameters. The Basic header carries the app key and
 * the signature.
 */
package com.qualerix.android.metting.libbase;

import static org.junit.Assert.assertEquals;

import com.qualerix.android.metting.libbase.utils.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** The token request's signature, with the app key and secret from the manifest's settings. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as a positive number, and %032x pads it back to 32 lower-case
        // hex digits when the digest starts with zero bytes.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void signSortsKeysAndLeavesEmptyValuesOut() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userName", "expert");
        params.put("companyId", "acme");
        params.put("deviceId", "");
        // companyId sorts before userName, and deviceId is left out because its value is empty.
        String expected = md5("appSecret=dalretix-local-secret&body=" + md5("companyId=acme&userName=expert"));
        assertEquals(expected, SignUtils.getSign(params));
    }

    @Test
    public void noParamsSignsTheSecretAlone() throws Exception {
        // A null map and an empty map sign the same way.
        assertEquals(md5("appSecret=dalretix-local-secret"), SignUtils.getSign(null));
        assertEquals(md5("appSecret=dalretix-local-secret"), SignUtils.getSign(new HashMap<>()));
    }

    @Test
    public void basicAuthorizationCarriesTheAppKeyAndTheSignature() {
        String header = SignUtils.getBasicAuthorization("sig");
        // App key and signature are joined by a colon, then Base64-encoded.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("dalretix-local:sig".getBytes()), header);
    }
}
