// Stand-in for the Decoder.BASE64Decoder jar (a copy of sun.misc's): hands on to java.util.Base64's MIME decoder
// (line breaks allowed); bad input throws IOException.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
