/*
 * Supplies a SCRAM-SHA-1 SASL mechanism for Smack that reuses the standard SCRAM-SHA-1 name but
 * signs with its own HMAC wrapper. The wrapper swaps an empty key for a one-byte key before
 * calling MAC.hmacsha1. The mechanism also reports that it needs no password.
 */
package com.vr.heymandi.socket;

import java.security.InvalidKeyException;

import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.sasl.core.SCRAMSHA1Mechanism;
import org.jivesoftware.smack.sasl.core.ScramHmac;
import org.jivesoftware.smack.sasl.core.ScramMechanism;
import org.jivesoftware.smack.util.MAC;

public class CustomScramMechanism extends ScramMechanism {

    /**
     * Shared HMAC used for every instance. An empty key is replaced by a new one-byte array, so
     * hmacsha1 is never called with a zero-length key.
     */
    static final ScramHmac SHA_1_SCRAM_HMAC = new ScramHmac() {

        @Override
        public String getHmacName() {
            return "SHA-1";
        }

        @Override
        public byte[] hmac(byte[] key, byte[] str) throws InvalidKeyException {
            if (key.length == 0) key = new byte[1];
            return MAC.hmacsha1(key, str);
        }
    };

    /**
     * Takes the name from Smack's own SCRAM-SHA-1 class, so the server sees the same mechanism
     * name as the standard one.
     */
    public static final String NAME = new SCRAMSHA1Mechanism().getName();

    public CustomScramMechanism() {
        super(SHA_1_SCRAM_HMAC);
    }

    @Override
    public int getPriority() {
        return 110;
    }

    @Override
    protected SASLMechanism newInstance() {
        // Returns this subclass, so a fresh copy built by Smack keeps the custom HMAC instead of
        // the base SCRAM-SHA-1 behaviour.
        return new CustomScramMechanism();
    }

    @Override
    public boolean requiresPassword() {
        return false;
    }
}
