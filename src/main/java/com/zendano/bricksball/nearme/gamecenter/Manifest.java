/*
 * Holds one custom permission name as a constant that code can reference.
 */
package com.zendano.bricksball.nearme.gamecenter;

public final class Manifest
{
    public static final class permission {
        public static final String TT_PANGOLIN = "com.zendano.bricksball.nearme.gamecenter.openadsdk.permission.TT_PANGOLIN";
    }
}
