/*
 * Wraps CipherUtil with a key held in the public key field, which is set once in the constructor.
 * encode encrypts text as given. decode decrypts and then expects the decrypted text to be Base64,
 * so it only returns the original text of whatever was encrypted as Base64.
 */
package app.crypto;

import android.util.Base64;

import app.sdk.common.security.codec.util.Base64Coder;
import app.sdk.common.security.codec.util.CipherUtil;
import app.sdk.common.security.codec.util.StringUtil;

public class SafeCodec {
    public String key = "";

    public SafeCodec() {
        // The key is the Base64 text, with DEFAULT flags, of a literal's bytes. Both encode and
        // decode pass this field to CipherUtil, so reassigning it between calls changes both
        // results.
        this.key = Base64Coder.encodeToString("".getBytes(), Base64.DEFAULT);
    }

    public String encode(String str) {
        return CipherUtil.encrypt(this.key, str);
    }

    // Decrypts, then Base64-decodes the result; null when either step yields nothing usable.
    public String decode(String str) {
        String decrypted = CipherUtil.decrypt(this.key, str);
        if (!StringUtil.isEmpty(decrypted)) {
            try {
                // An IllegalArgumentException from Base64 decoding is swallowed, so the method
                // falls through to return null.
                byte[] data= Base64Coder.decode(decrypted,Base64.DEFAULT);
                return new String(data);
            } catch (IllegalArgumentException e) {
            }
        }
        return null;
    }

}
