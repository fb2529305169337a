package com.gartetor.org.pay;

public final class Base64 {
    /**
     * Standard Base64 text of the data, without line breaks.
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
