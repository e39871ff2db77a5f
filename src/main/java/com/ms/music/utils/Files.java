package com.ms.music.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Files {

    /**
     * @return the MD5 of the text in hex, usable as a file name and cache key.
     */
    public static String hashKeyForDisk(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
