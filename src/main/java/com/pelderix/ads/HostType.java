package com.pelderix.ads;

/** The servers named in the config's "hosts" object, looked up by name. */
public enum HostType {
    /**
     * The constant's name is the lookup key, so it must match the config's spelling exactly.
     */
    sdk
}
