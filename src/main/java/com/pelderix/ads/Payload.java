/*
 * Plain data holder for a name, a key and value pair, and a list of string tags.
 */
package com.pelderix.ads;

import java.util.List;

public class Payload {

    public String name;
    public String key;
    public String value;

    public List<String> tags;

}
