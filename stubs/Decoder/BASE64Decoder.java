/* Stand-in for Decoder.BASE64Decoder (not served): hands on to java.util.Base64, skipping line breaks. */
package Decoder;

import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
