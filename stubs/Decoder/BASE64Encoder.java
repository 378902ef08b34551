/* Stand-in for Decoder.BASE64Encoder (not served): hands on to java.util.Base64, in the same form
 * (lines of 76 characters, each ended by a newline). */
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    public String encodeBuffer(byte[] data) {
        String encoded = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
        return encoded + "\n";
    }
}
