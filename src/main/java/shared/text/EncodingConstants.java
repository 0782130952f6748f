package shared.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset text is stored and compared in.
 */
public final class EncodingConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private EncodingConstants() {
    }
}
