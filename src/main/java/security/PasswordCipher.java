package security;

import utils.StringCodec;

/** The stored password's codec. */
public final class PasswordCipher extends StringCodec {

    public String encrypt(String value) {
        return encode(value);
    }

    public String decrypt(String value) {
        return decode(value);
    }
}
