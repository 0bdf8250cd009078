// Stand-in for the licence policy's obfuscator; the licence stand-in stores nothing with it.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
