/*
 * Keyed CipherUtil helper like SafeCodec, but its key is encoded with NO_WRAP. encryptBytes
 * Base64-encodes raw bytes first so binary data can pass through the string cipher. decrypt
 * returns the decrypted string without undoing that Base64 step.
 */
package app.crypto;

import android.util.Base64;

import app.sdk.common.security.codec.util.Base64Coder;
import app.sdk.common.security.codec.util.CipherUtil;

import java.util.Random;

public class StringCrypter {
    public static Random random=new Random();
    public String key="";
    public StringCrypter(){
        this.key= Base64Coder.encodeToString("".getBytes(),Base64.NO_WRAP);
    }
    public String encrypt(String data){
         return CipherUtil.encrypt(this.key, data);
    }
    public String encryptBytes(byte[] bytes){
        String data=Base64Coder.encodeToString(bytes,Base64.NO_WRAP);
        return CipherUtil.encrypt(this.key, data);
    }
    public String decrypt(String data){
        return CipherUtil.decrypt(this.key,  data);
    }
}
