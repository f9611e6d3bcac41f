package com.syveren.btc.protocol;

/**
 * The signed-in session held in memory: the token that API requests carry, or null when nobody
 * is signed in.
 */
public class SESSION {
    private static SESSION instance;

    public String token;

    public static SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        return instance;
    }
}
