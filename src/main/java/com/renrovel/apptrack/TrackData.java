/*
 * Mutable data holder passed to AppTrack.initRecoProducts; name defaults to -.
 */
package com.renrovel.apptrack;

import java.util.ArrayList;

public class TrackData {
    public String name = "-";
    public ArrayList<TrackNode> nodes = new ArrayList<TrackNode>();
    public String[] path;
    public int x, y, width, height;
}
