/*
 * Node contract for the graph searches: a target flag, a mutable distance and a flush hook.
 */
package com.ralnoro.lib.undirectedgraph;

public interface GraphNode {
    boolean isTarget();
    int getDistance();
    void setDistance(int newDistance);
    void flush();
}
