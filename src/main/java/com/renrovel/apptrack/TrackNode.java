/*
 * Mutable holder for a label and an initially empty list of child strings.
 */
package com.renrovel.apptrack;

import java.util.ArrayList;

public class TrackNode {

    public String label;
    public ArrayList<String> children = new ArrayList<String>();
}
