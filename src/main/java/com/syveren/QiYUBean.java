/*
 * Mutable record of a key, a value and a hidden flag, without behaviour.
 */
package com.syveren;

public class QiYUBean {

    public String key;
    public String value;
    public boolean hidden;
}
