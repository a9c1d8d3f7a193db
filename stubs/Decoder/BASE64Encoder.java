// Stand-in for the Decoder.BASE64Encoder jar (a copy of sun.misc's): hands on to java.util.Base64, lines of 76.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
    }
}
